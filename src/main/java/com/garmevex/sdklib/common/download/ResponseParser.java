/*
 * Turns server JSON strings into response beans through KJSON; every method is static and holds no
 * state. For user and order data, the envelope's code and msg are copied onto the nested data
 * object, which is what the caller gets back. Their channel extension strings are treated as
 * Base64-encoded query strings and expanded into maps by parseQueryParams.
 */
package com.garmevex.sdklib.common.download;

import android.util.Base64;

import com.garmevex.sdklib.auth.UserInfo;
import com.garmevex.sdklib.auth.UserInfoResp;
import com.garmevex.sdklib.auth.VerifyResp;
import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.open.respinfo.OrderBaseResp;
import com.garmevex.sdklib.open.respinfo.OrderResp;
import com.garmevex.sdklib.open.respinfo.QuickResp;
import com.garmevex.sdklib.open.respinfo.SDKInitResp;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.json.KJSON;
import com.garmevex.sdklib.view.FloatingViewResp;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ResponseParser {
    public static BaseResp parseBaseResp(String str) {
        return KJSON.parseObject(str, BaseResp.class);
    }

    /**
     * Decodes Base64, reads the bytes as UTF-8, splits on "&" and then "=", and keeps only pieces
     * with exactly one "=". For example, "a=1&b&c=2=3&d=" yields {a=1}, and a repeated key keeps
     * its last value. Empty input or empty decoded text returns null.
     */
    public static Map<String, String> parseQueryParams(String rawQuery) {
        if (StringUtils.isEmpty(rawQuery)) {
            return null;
        }
        try {
            byte[] decodeData = Base64.decode(rawQuery, Base64.DEFAULT);
            String queryStr = new String(decodeData, "UTF-8");
            if (StringUtils.isEmpty(queryStr)) {
                return null;
            }
            Map<String, String> result = new HashMap<>();
            String[] kvArr = queryStr.split("&");
            for (String kv : kvArr) {
                String[] kvPair = kv.split("=");
                if (kvPair.length == 2) {
                    result.put(kvPair[0], kvPair[1]);
                }
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static VerifyResp parseVerifyResp(String str) {
        return KJSON.parseObject(str, VerifyResp.class);
    }

    public static FloatingViewResp parseFloatingViewResp(String str) {
        return KJSON.parseObject(str, FloatingViewResp.class);
    }

    /**
     * The envelope's code and msg are copied onto the nested data. If the envelope parses but its
     * data is null, the result is null, the same as a parse failure.
     */
    public static UserInfo parseUserInfo(String str) {
        UserInfoResp res = KJSON.parseObject(str, UserInfoResp.class);
        if (res != null) {
            UserInfo userInfo = res.getData();
            if (userInfo != null) {
                userInfo.setChannelExt(parseQueryParams(userInfo.getChannel_ext()));
                userInfo.setCode(res.getCode());
                userInfo.setMsg(res.getMsg());
            }
            return userInfo;
        }
        return null;
    }

    /**
     * Returns null when either the envelope or its data is missing; otherwise the data object
     * comes back with channelExt, code and msg filled in.
     */
    public static OrderResp parseOrderResp(String str) {
        OrderBaseResp orderBaseResp = KJSON.parseObject(str, OrderBaseResp.class);
        if (orderBaseResp != null) {
            OrderResp res = orderBaseResp.getData();
            if (res != null) {
                res.setChannelExt(parseQueryParams(res.getChannel_ext()));
                res.setCode(orderBaseResp.getCode());
                res.setMsg(orderBaseResp.getMsg());
                return res;
            }
        }
        return null;
    }

    public static QuickResp parseQuickResp(String str) {
        return KJSON.parseObject(str, QuickResp.class);
    }

    /**
     * 应接口返回对象data内容为空,外层解析使用,保证按base返回数据正确处理
     */
    public static UserInfo parseUserInfoFromBase(String str) {
        // Builds a fresh UserInfo with only code and msg set, so the caller gets a non-null object
        // whenever the envelope parses, even without data.
        BaseResp baseResp = parseBaseResp(str);
        if (baseResp != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setCode(baseResp.getCode());
            userInfo.setMsg(baseResp.getMsg());
            return userInfo;
        }
        return null;
    }

    /**
     * A null result from KJSON makes both init callbacks report code 99 to the host.
     */
    public static SDKInitResp parseSDKInitResp(String str) {
        return KJSON.parseObject(str, SDKInitResp.class);
    }

    private static class SingletonHolder {
        private static final ResponseParser instance = new ResponseParser();
    }

}
