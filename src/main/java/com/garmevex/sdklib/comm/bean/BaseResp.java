/*
 * Common reply bean with an integer code and a message, which specific replies extend with their
 * own data payload; toString prints both fields and shows an absent message as 'null' inside the
 * quotes.
 */
package com.garmevex.sdklib.comm.bean;

import java.io.Serializable;

/**
 * Common reply fields; code 1 means success.
 */
public class BaseResp implements Serializable {

    protected int code;
    protected String msg;

    public BaseResp() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseResp{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
