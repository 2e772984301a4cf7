/*
 * Wraps a single QuickData payload in a BaseResp reply. QuickData holds user identity and session
 * strings (uid, token, account, password, origin) plus an integer floating value; the outer class
 * adds only the data field, and its toString prints the BaseResp text followed by the payload's
 * own toString.
 */
package com.garmevex.sdklib.open.respinfo;

import com.garmevex.sdklib.comm.bean.BaseResp;

import java.io.Serializable;

public class QuickResp extends BaseResp {

    /**
     * Null until setData runs, in which case toString prints data=null.
     */
    private QuickData data;

    public QuickData getData() {
        return data;
    }

    public void setData(QuickData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return super.toString() +", QuickResp{" +
                "data=" + data +
                '}';
    }

    /**
     * Declares Serializable itself while QuickResp does not, so whether the outer reply serializes
     * depends on BaseResp.
     */
    public static class QuickData implements Serializable {
        private String uid;
        private String token;
        private String account;
        private String password;
        private String origin;
        /**
         * Primitive, so it reads 0 when never set, unlike the string fields, which read null.
         */
        private int floating;

        public String getAccount() {
            return account;
        }

        public int getFloating() {
            return floating;
        }

        public String getOrigin() {
            return origin;
        }

        public String getPassword() {
            return password;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setFloating(int floating) {
            this.floating = floating;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "QuickData{" +
                    "uid='" + uid + '\'' +
                    ", token='" + token + '\'' +
                    ", account='" + account + '\'' +
                    ", password='" + password + '\'' +
                    ", origin='" + origin + '\'' +
                    ", floating=" + floating +
                    '}';
        }
    }
}
