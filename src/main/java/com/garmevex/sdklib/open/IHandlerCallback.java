package com.garmevex.sdklib.open;

/**
 * App-side handler told when login or register has finished.
 */
public interface IHandlerCallback {

    /**
     * The flag reports the result; false means the attempt finished but failed.
     */
    void onLogin(boolean isLoginSuc);

    void onRegister(boolean isRegSuc);
}
