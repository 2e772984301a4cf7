/*
 * Coordinates login and ordering. It checks or prepares the caller's input, then hands the request
 * to AccountApi or PayApi, with LoginCallback or OrderCallback wrapping the caller's IReqCallback.
 * Input problems found locally are reported at once as onError(false), and no request is sent.
 * checkOrderParam and setRoleDataOrDefault check or fill in data without any network call. The
 * holder class creates the single instance on the first getInstance() call.
 */
package com.garmevex.sdklib.common.api;

import android.content.Context;
import android.util.Base64;

import com.garmevex.sdklib.comm.compat.DeviceCompat;
import com.garmevex.sdklib.common.download.AppManager;
import com.garmevex.sdklib.common.bean.RoleDefault;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.reqinfo.RoleInfoReq;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.ZLog;

import java.io.UnsupportedEncodingException;

public class SdkManager {
    private final String tag = SdkManager.class.getSimpleName();

    private static class ManagerHolder {
        private final static SdkManager instance = new SdkManager();
    }

    public static SdkManager getInstance() {
        return ManagerHolder.instance;
    }

    private SdkManager() {
    }

    public void submitLogin(Context ctx, StringBuilder data, IReqCallback callback) {
        // A null builder returns without calling the callback at all, unlike the empty case below.
        if (null == data) {
            return;
        }
        String encryptData = "";
        try {
            // The UTF-8 bytes become URL-safe Base64 with no padding or line breaks, so "hi" gives
            // aGk rather than aGk=. An empty builder encodes to "" and is rejected by the check
            // below.
            encryptData = Base64.encodeToString(data.toString().getBytes("utf-8"), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(encryptData)) {
            ZLog.e(tag, "login->data null");
            if (null != callback) {
                callback.onError(false);
            }
            return;
        }
        // The verify value is a signature that AppManager computes from the MD5 device id.
        String signature = AppManager.getInstance().computeDeviceSign(ctx, DeviceCompat.getDeviceIdMD5(ctx));
        AccountApi.get().login(encryptData, signature, new LoginCallback(this, callback));
    }

    /**
     * 请求订单
     */
    public void requestOrder(Context ctx, String uid, String extend, OrderReq orderReq, IReqCallback callback) {
        if (StringUtils.isEmpty(uid) || null == orderReq) {
            ZLog.e(tag, "get order uid or orderReq null " + uid + " " + orderReq);
            if (null != callback) {
                callback.onError(false);
            }
            return;
        }
        RoleInfoReq roleInfoReq = SDKBridge.get().getAccess().getRoleInfoReq();
        // Without stored role info, a blank RoleInfoReq is used, so the zone and role arguments
        // are whatever an empty one returns.
        if (null == roleInfoReq) {
            roleInfoReq = new RoleInfoReq();
        }
        // The order is sent with the extend argument and without the goods description.
        PayApi.get().getOrder(uid, orderReq.getOrderId(), orderReq.getAmount(), orderReq.getGoodsName(), orderReq.getCpInfo(), extend, orderReq.getItemId(),
                roleInfoReq.getZone(), roleInfoReq.getZoneName(), roleInfoReq.getRoleId(), roleInfoReq.getRoleName(), new OrderCallback(this, callback));
    }

    /**
     * 检查订单参数
     */
    public boolean checkOrderParam(Context ctx, OrderReq orderReq, boolean isPayReq) {
        // Checks run in order and stop at the first failure, so at most one toast appears. When
        // isPayReq is false, failures are only logged. For example, name "Gem" with an empty
        // description and amount 6 fails at the description check.
        if (null == orderReq) {
            ZLog.e(tag, "checkOrderParam orderReq null");
            if (isPayReq) {
                ToastUtils.showToast(ctx, "订单参数不能为空");
            }
            return false;
        }
        if (StringUtils.isEmpty(orderReq.getGoodsName())) {
            ZLog.e(tag, "check order param goods name null");
            if (isPayReq) {
                ToastUtils.showToast(ctx, "商品名称不能为空");
            }
            return false;
        }
        if (StringUtils.isEmpty(orderReq.getGoodsDesc())) {
            ZLog.e(tag, "check order param goods desc null");
            if (isPayReq) {
                ToastUtils.showToast(ctx, "商品详情不能为空");
            }
            return false;
        }
        // Amount must be strictly positive; both 0 and negative values fail.
        if (0 >= orderReq.getAmount()) {
            ZLog.e(tag, "check order param goods amount <= 0");
            if (isPayReq) {
                ToastUtils.showToast(ctx, "金额必须大于0");
            }
            return false;
        }
        return true;
    }

    public void setRoleDataOrDefault(RoleInfoReq roleInfoReq, RoleDefault roleDefault) {
        // A field is filled only when missing (empty, or 0 or less), using roleDefault's value if
        // that is usable and a fixed fallback otherwise. For example, roleLevel 0 with a default
        // of 5 becomes 5, and with no default it becomes 1. Values already present are never
        // overwritten.
        if (null == roleInfoReq) {
            ZLog.e(tag, "setRoleDataOrDefault roleInfoReq null");
            return;
        }
        if (StringUtils.isEmpty(roleInfoReq.getRoleId())) {
            roleInfoReq.setRoleId(null == roleDefault || StringUtils.isEmpty(roleDefault.getRoleId()) ? "roleId" : roleDefault.getRoleId());
        }
        if (0 >= roleInfoReq.getRoleLevel()) {
            roleInfoReq.setRoleLevel(null == roleDefault || 0 >= roleDefault.getRoleLevel() ? 1 : roleDefault.getRoleLevel());
        }
        if (0 >= roleInfoReq.getRoleVipLevel()) {
            roleInfoReq.setRoleVipLevel(null == roleDefault || 0 >= roleDefault.getRoleVipLevel() ? 1 : roleDefault.getRoleVipLevel());
        }
        if (StringUtils.isEmpty(roleInfoReq.getRoleName())) {
            roleInfoReq.setRoleName(null == roleDefault || StringUtils.isEmpty(roleDefault.getRoleName()) ? "roleName" : roleDefault.getRoleName());
        }
        if (StringUtils.isEmpty(roleInfoReq.getZone())) {
            roleInfoReq.setZone(null == roleDefault || StringUtils.isEmpty(roleDefault.getZone()) ? "1" : roleDefault.getZone());
        }
        if (StringUtils.isEmpty(roleInfoReq.getZoneName())) {
            roleInfoReq.setZoneName(null == roleDefault || StringUtils.isEmpty(roleDefault.getZoneName()) ? "1" : roleDefault.getZoneName());
        }
        if (0 >= roleInfoReq.getBalance()) {
            roleInfoReq.setBalance(null == roleDefault || 0 >= roleDefault.getBalance() ? 1 : roleDefault.getBalance());
        }
        // Type counts as missing only when exactly 0, so a negative type is kept as given.
        if (0 == roleInfoReq.getType()) {
            roleInfoReq.setType(null == roleDefault || 0 == roleDefault.getType() ? 1 : roleDefault.getType());
        }
    }

}
