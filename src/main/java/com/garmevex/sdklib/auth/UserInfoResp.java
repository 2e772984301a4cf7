/*
 * Login response: BaseResp status fields plus the user info carried in data.
 */
package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.comm.bean.BaseResp;

/**
 * 登录返回, data 为用户信息
 */
public class UserInfoResp extends BaseResp {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
