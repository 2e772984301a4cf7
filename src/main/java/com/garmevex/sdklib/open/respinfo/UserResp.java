/*
 * Login reply holding a user id and token on top of BaseResp; its toString prints only these two
 * fields, without the BaseResp text.
 */
package com.garmevex.sdklib.open.respinfo;

import com.garmevex.sdklib.comm.bean.BaseResp;

public class UserResp extends BaseResp {

    //用户id
    private String uid;
    //Token
    private String token;


    public UserResp() {
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "UserResp{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Fills the inherited code and msg directly, relying on BaseResp making them visible to
     * subclasses; the no-arg constructor leaves all four unset.
     */
    public UserResp(int code, String msg, String uid, String token) {
        this.code = code;
        this.msg = msg;
        this.uid = uid;
        this.token = token;
    }
}
