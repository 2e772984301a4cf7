/*
 * Login response data together with the locally saved account and password. Code and message come
 * from BaseResp and are read by AuthActivity when it builds the UserResp. The floating, telephone
 * and IDcard flags use 1 to mean enabled or required. channelExt is held apart from the raw
 * channel_ext string and is set on its own. toString leaves out the password.
 */
package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.comm.bean.BaseResp;

import java.util.Map;

/**
 * 用户信息: 登录返回的 data 内容, 以及本地保存的账号密码
 */
public class UserInfo extends BaseResp {

    //账号
    private String username;
    //密码(md5)
    private String password;
    //用户id
    private String uid;
    //Token
    private String token;
    //渠道扩展参数(Base64 "k=v&k=v")
    private String channel_ext;
    //channel_ext 解析后的内容
    private Map<String, String> channelExt;
    //1 显示悬浮窗
    private int floating;
    //1 需要绑定手机
    private int telephone;
    //1 需要实名认证
    private int IDcard;

    public UserInfo() {
    }

    /**
     * Holds only a username and password; uid and token stay null until set elsewhere.
     */
    public UserInfo(String user, String pwd) {
        this.username = user;
        this.password = pwd;
    }

    public UserInfo(String account, String password, String uid, String token) {
        this.username = account;
        this.password = password;
        this.uid = uid;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getChannel_ext() {
        return channel_ext;
    }

    public Map<String, String> getChannelExt() {
        return channelExt;
    }

    public void setChannelExt(Map<String, String> channelExt) {
        // Nothing here keeps this map in step with channel_ext; whoever parses the raw value must
        // store the result.
        this.channelExt = channelExt;
    }

    public int getFloating() {
        return floating;
    }

    /**
     * 1 means the account still needs a phone bound.
     */
    public int getTelephone() {
        return telephone;
    }

    /**
     * A value of 1 makes AuthActivity.goToNextStep open view_auth in the login flow.
     */
    public int getIDcard() {
        return IDcard;
    }

    @Override
    public String toString() {
        // The password is left out of this text, but the token is included.
        return super.toString() + ", UserInfo{" +
                "username='" + username + '\'' +
                ", uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", channel_ext='" + channel_ext + '\'' +
                ", floating=" + floating +
                ", telephone=" + telephone +
                ", IDcard=" + IDcard +
                '}';
    }
}
