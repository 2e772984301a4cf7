/*
 * Holds the account verification reply as one object: the common code and message from BaseResp
 * plus a nested serializable payload that exposes one token string.
 */
package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.comm.bean.BaseResp;

import java.io.Serializable;

/**
 * 账号验证返回, data.token 为重置密码使用的 token
 */
public class VerifyResp extends BaseResp {

    private VerifyData data;

    public VerifyData getData() {
        return data;
    }

    public static class VerifyData implements Serializable {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
