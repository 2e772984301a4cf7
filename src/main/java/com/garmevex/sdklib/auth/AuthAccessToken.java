/*
 * Login state reached through SDKBridge.getAccess(): whether a user is logged in, that user's
 * UserInfo, the role data and an extension map. SDKLibBridge.saveUserInfo sets the flag and the
 * user together after a login. The uid and token getters read through the stored UserInfo and fall
 * back to "" when none is set.
 */
package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.open.reqinfo.RoleInfoReq;

import java.util.HashMap;

/**
 * 登录状态: 是否已登录, 登录用户, 角色信息和扩展参数
 */
public class AuthAccessToken {

    private boolean logged;
    /**
     * Set by SDKLibBridge.saveUserInfo with its password already cleared to "".
     */
    private UserInfo userInfo;
    private RoleInfoReq roleInfoReq;
    /**
     * Only a setter exists here; nothing in this class reads the map back.
     */
    private HashMap<String, String> extendData;

    public AuthAccessToken() {
    }

    public boolean isLogged() {
        return logged;
    }

    public void setLogged(boolean logged) {
        this.logged = logged;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 登录用户的uid, 未登录为 ""
     */
    public String getLoginUid() {
        return userInfo == null ? "" : userInfo.getUid();
    }

    /**
     * 登录用户的token, 未登录为 ""
     */
    public String getLoginToken() {
        return userInfo == null ? "" : userInfo.getToken();
    }

    public RoleInfoReq getRoleInfoReq() {
        return roleInfoReq;
    }

    public void setRoleInfoReq(RoleInfoReq roleInfoReq) {
        this.roleInfoReq = roleInfoReq;
    }

    public void setExtendData(HashMap<String, String> extendData) {
        this.extendData = extendData;
    }
}
