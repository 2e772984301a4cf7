/*
 * A process-wide singleton holding state shared by the auth views: the register and first-login
 * flags, the just-registered user, the reset-password token, the ready flag, init data and the
 * floating-menu buttons. It is created on first get() through a holder class. Its fields are
 * plain, unsynchronized values. saveUserInfo writes a login result into SDKBridge's access token
 * and resets the registration state in one step.
 */
package com.garmevex.sdklib.auth;

import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.respinfo.SDKInitResp;
import com.garmevex.sdklib.view.FloatingViewResp;

import java.util.List;

/**
 * Process-wide state shared by the auth views: register/first-login flags, the reset-password
 * token, init data and the floating buttons.
 */
public class SDKLibBridge {
    /**
     * The holder class is initialized on the first get(), and the JVM runs that initialization
     * only once.
     */
    private static class InnerSingleton {
        private static final SDKLibBridge instance = new SDKLibBridge();
    }

    public static SDKLibBridge get() {
        return InnerSingleton.instance;
    }

    /**
     * A private constructor, so get() is the only way to obtain the instance.
     */
    private SDKLibBridge() {

    }

    //注册后默认登录
    private boolean isRegisterLogin;
    //刚注册的临时用户
    private UserInfo tempRegisterUser;
    //首次登录
    private boolean isFirstLogin;
    //重置密码使用的token
    private String token;
    /**
     * Cleared by AuthActivity.finish whenever the auth window closes.
     */
    private boolean ready;
    //初始化返回数据
    private SDKInitResp.Data initData;
    //悬浮窗按钮
    private List<FloatingViewResp.FloatingData.ButtonData> floatingButtons;

    public boolean isRegisterLogin() {
        return isRegisterLogin;
    }

    public void setIsRegisterLogin(boolean isRegisterLogin) {
        this.isRegisterLogin = isRegisterLogin;
    }

    public UserInfo getTempRegisterUser() {
        return tempRegisterUser;
    }

    public void setTempRegisterUser(UserInfo tempRegisterUser) {
        this.tempRegisterUser = tempRegisterUser;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * 登录成功后保存用户信息
     */
    public void saveUserInfo(UserInfo userInfo) {
        // When getAccess returns null, nothing changes at all, including the first-login and
        // register flags.
        final AuthAccessToken access = SDKBridge.get().getAccess();
        if (access != null) {
            access.setLogged(true);
            setIsFirstLogin(false);
            setIsRegisterLogin(false);
            setTempRegisterUser(null);
            // The caller's own UserInfo is changed, and its password is cleared before it is
            // stored; userInfo must be non-null whenever access exists.
            userInfo.setPassword("");
            access.setUserInfo(userInfo);
        }
    }

    public SDKInitResp.Data getInitData() {
        return initData;
    }

    public void setInitData(SDKInitResp.Data initData) {
        this.initData = initData;
    }

    public List<FloatingViewResp.FloatingData.ButtonData> getFloatingButtons() {
        return floatingButtons;
    }

    public void setFloatingButtons(List<FloatingViewResp.FloatingData.ButtonData> floatingButtons) {
        this.floatingButtons = floatingButtons;
    }
}
