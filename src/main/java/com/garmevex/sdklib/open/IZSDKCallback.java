package com.garmevex.sdklib.open;

import com.garmevex.sdklib.open.respinfo.UserResp;

/**
 * Login, logout and pay results reported to the game.
 */
public interface IZSDKCallback {

    void onLoginSuccess(UserResp userResp);

    void onLoginFailure(int code, String msg);

    void onLogout();

    /**
     * Takes no arguments, unlike onPayFailure, which passes code and msg.
     */
    void onPayResponse();

    void onPayFailure(int code, String msg);
}
