/*
 * Sends a purchase's order request: getOrder fills a form map and posts it through
 * BaseCommonApi.post to the URL from InitConfig.getDecodedI201, and the reply goes to the given
 * callback. get() creates the one instance lazily under a class lock.
 */
package com.garmevex.sdklib.common.api;

import com.garmevex.sdklib.utils.network.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付接口
 */
public class  PayApi extends BaseCommonApi {

    private PayApi() {
    }

    private static PayApi sInstance;

    public static PayApi get() {
        if (sInstance == null) {
            synchronized (PayApi.class) {
                if (sInstance == null) {
                    sInstance = new PayApi();
                }
            }
        }
        return sInstance;
    }

    /**
     * order_desc, cp_info and item_id become empty strings when null; extend and the zone and role
     * values are put as given, null included.
     */
    public void getOrder(String openId, String orderId, int amount, String orderDesc, String cpInfo, String extend
            , String itemId, String serverId, String serverName, String roleId, String roleName, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", openId);
        map.put("cp_order", orderId);
        map.put("amount", String.valueOf(amount));
        map.put("order_desc", orderDesc == null ? "" : orderDesc);
        map.put("cp_info", cpInfo == null ? "" : cpInfo);
        map.put("extend", extend);
        map.put("item_id", itemId == null ? "" : itemId);

        map.put("zone_id", serverId);
        map.put("zone_name", serverName);
        map.put("role_id", roleId);
        map.put("role_name", roleName);

        post(InitConfig.getInstance().getDecodedI201(), map, callback);
    }
}
