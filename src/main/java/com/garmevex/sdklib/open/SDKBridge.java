/*
 * Process-wide facade through which the game and channel plugins reach the SDK, mostly forwarding
 * to AppManager, ConfigHelper, SdkManager, InitConfig and Global. check resets the access token,
 * fills Global from the context and meta-data, reads the channel config into ConfigHelper and
 * applies its URL and channel values. sdkInitCall requests phone-state and storage permissions,
 * then starts AppManager.initSdk whatever the permission outcome; on code 1 it stores overlay
 * permission in Global, which gates showing and hiding the floating view. The singleton also keeps
 * the access token, main activity class name, floating view and the game-facing callbacks that the
 * login, register and pay helpers report through only when set.
 */
package com.garmevex.sdklib.open;

import app.crash.CrashHandler;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.garmevex.sdklib.auth.AuthAccessToken;
import com.garmevex.sdklib.auth.SDKLibBridge;
import com.garmevex.sdklib.auth.UserInfo;
import com.garmevex.sdklib.comm.CommAppManager;
import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.common.Global;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.common.download.AppManager;
import com.garmevex.sdklib.common.download.ConfigHelper;
import com.garmevex.sdklib.common.api.IReqCallback;
import com.garmevex.sdklib.common.api.ApiUrls;
import com.garmevex.sdklib.common.api.InitConfig;
import com.garmevex.sdklib.common.api.SdkManager;
import com.garmevex.sdklib.common.bean.BaseConfig;
import com.garmevex.sdklib.common.bean.RoleDefault;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.reqinfo.RoleInfoReq;
import com.garmevex.sdklib.open.respinfo.OrderResp;
import com.garmevex.sdklib.open.respinfo.UserResp;
import com.garmevex.sdklib.permission.base.KPermission;
import com.garmevex.sdklib.permission.base.KPermissionActionAbs;
import com.garmevex.sdklib.utils.DensityUtils;
import com.garmevex.sdklib.utils.DeviceUtils;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.view.FloatingView;

import java.util.List;

public class SDKBridge {
    private final String TAG = SDKBridge.class.getSimpleName();
    /**
     * Holder-class idiom: the JVM creates the instance on the first get() call, and class
     * initialisation ensures it is built once even with concurrent callers.
     */
    private static class InnerSingleton {
        private static final SDKBridge instance = new SDKBridge();
    }
    public static SDKBridge get() {
        return InnerSingleton.instance;
    }
    private SDKBridge() {

    }

    //PLUGIN CONTEXT CALLS
    public void sdkInitCall(final Activity context, final IZSDKInitCallback callback) {
        // Permissions are only requested: onFinished starts initSdk whether success is true or
        // false, so a denial does not block init.
        KPermission.with(context)
                .permission(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .execute(new KPermissionActionAbs() {
                    @Override
                    public void onFinished(boolean success, List<String> permissions) {
                        AppManager.getInstance().initSdk(context, new IZSDKInitCallback() {
                            @Override
                            public void onInitResponse(int code, String msg) {
                                if (callback != null) {
                                    callback.onInitResponse(code, msg);
                                }
                                // The caller sees every result code first; only code 1 then
                                // records overlay permission.
                                if (code == 1) {
                                    onSDKInitSuccess(context);
                                }
                            }
                        });

                        // Set only once the permission request finishes, so getMainClassName
                        // returns null before then.
                        mainClassName = context.getClass().getName();
                    }
                });
    }
    private String mainClassName;
    /**
     * 已登录用户
     */
    private AuthAccessToken mAuthAccessToken;
    /**
     * Game-facing callback for login and pay results; each of the four report methods checks it
     * for null, so results are dropped while it is unset.
     */
    private IZSDKCallback zsdkCallback;
    /**
     * Set by the host app; login and register outcomes reach it as booleans through callLoginSuc
     * and callRegSuc.
     */
    private IHandlerCallback iHandlerCallback;
    /**
     * 悬浮框
     */
    private FloatingView mFloatingView;
    private boolean floatingShow;
    private boolean appFloatingShow = true;//悬浮窗用户个性化设置显示状态
    private String mInitReqExtends;//初始化请求参数个性化设置接口


    private void onSDKInitSuccess(Activity context) {
        // Without overlay permission recorded here, showFloatingView and dismissFloatingView do
        // nothing.
        Global.setFloatingPOpen(AppManager.getInstance().hasOverlayPermission(context));
    }

    public void initCrashHandler(Context context) {
        mCrashHandler = new CrashHandler(context);
    }
    private CrashHandler mCrashHandler;

    public void initGlobalData(Context context) {
        // Once the app is marked initialised the given context is stored as is; before that only
        // the application context is kept, which outlives any activity.
        Global.setContext(Global.isAppInit() ? context : context.getApplicationContext());

        Global.setRealScreenHeight(DensityUtils.getRealScreenH(context));
        Global.setRealScreenWidth(DensityUtils.getRealScreenW(context));

        //appId为空时从meta-data读取
        if (StringUtils.isEmpty(Global.getAppId())) {
            // A missing meta-data value stays empty, so the later empty check warns.
            Object appId = DeviceUtils.getMetaData(context, "ZSDK_APPID");
            Global.setAppId(appId == null ? "" : String.valueOf(appId));
        }
    }

    /**
     * Passes null as the class, which readConfig hands on to ConfigHelper.getConfig.
     */
    public <T extends BaseConfig> T check(Context context) {
        return check(context, null);
    }

    /**
     * 启动加载SDK第一步，读取渠道包的启动配置
     * @param context
     * @return
     */
    public <T extends BaseConfig> T check(Context context, Class<T> clazz) {
        ZLog.setMsgPrefix("[ZSDK]-");
        // Each check call replaces the access token with a fresh one holding an empty RoleInfoReq,
        // discarding any earlier login state.
        setAccess(new AuthAccessToken());
        getAccess().setRoleInfoReq(new RoleInfoReq());
        //初始化存储一份系统应用数据
        if (!Global.isAppInit()) {
            // Skipped once the app is initialised, so Global keeps its existing context, screen
            // size and app id.
            initGlobalData(context);
        }

        // Runs before checkManifestConfig, so Global already holds the app id, channel and flag
        // when the manifest is checked.
        T t = confCheck(context, clazz);

        //获取Manifest配置信息
        AppManager.getInstance().checkManifestConfig(context);

        return t;
    }

    /**
     * 读取配置文件并进行相应处理
     * @param context
     * @return
     */
    public <T extends BaseConfig> T confCheck(Context context, Class<T> clazz) {
        //读取配置信息文件
        T baseConfig = readConfig(context, clazz);
        //保存调试的相关信息
        applyDebugConfig(context);
        // A null config skips the URL and channel overrides, but the app id warning and the
        // channel and flag fallbacks below still run.
        if (baseConfig != null) {
            ZLog.e(TAG, "config info:" + baseConfig.toString());
            //切换INIT_URL
            String INIT_URL = baseConfig.getZsdk_init_u();
            if (!StringUtils.isEmpty(INIT_URL)) {
                ApiUrls.initUrl = INIT_URL;
            }
            //切换渠道号，模式
            if (!Global.isAppInit()) {
                // Channel values from the file apply only before app init; after it, Global keeps
                // what it had.
                setGlobalChannelData(baseConfig.getZsdkcl(), baseConfig.getZsdkfg(), baseConfig.getZsdk_v_code(), baseConfig.getZsdk_v_name());
            }
        }
        ZLog.e(TAG, "ZSDK_APPID:" + Global.getAppId()
                + " ZSDK_CHANNEL:" + Global.getChannelId()
                + " ZSDK_FLAG:" + Global.getSdkFlag());
        //判断渠道配置文件是否有效
        if (StringUtils.isEmpty(Global.getAppId())) {
            // A missing app id only triggers a debug toast; the config is still returned.
            AppManager.getInstance().showDebugToast(context.getApplicationContext(), "配置信息有误-AndroidManifest:meta-data-ZSDK_APPID");
        }
        if (StringUtils.isEmpty(Global.getChannelId())) {
            // Example: a config with empty zsdkcl and zsdkfg ends with channel "1" and flag
            // "DEFAULT".
            Global.setChannelId("1");
        }
        if (StringUtils.isEmpty(Global.getSdkFlag())) {
            Global.setSdkFlag("DEFAULT");
        }
        return baseConfig;
    }

    //TOOLS CALLS

    public <T extends BaseConfig> T readConfig(Context context, Class<T> clazz) {
        // The cast to T below is unchecked under erasure, so a type mismatch surfaces where the
        // caller uses the result, not here.
        BaseConfig baseConfig = ConfigHelper.getInstance().getConfig(context, clazz);
        //默认将读取出的config信息保存至ConfigHelper
        ConfigHelper.getInstance().setBaseConfig(baseConfig);
        return (T) baseConfig;
    }

    /**
     * 保存调试的相关信息
     * @param context
     */
    public void applyDebugConfig(Context context) {
        ConfigHelper.getInstance().applyDebugConfig(context);
    }

    public int getSO(Context context) {
        return ConfigHelper.getInstance().getSwitchMode(context);
    }
    /**
     * True when a config has been stored and its zsdkadswitch is non-empty.
     */
    public boolean isAd() {
        return this.getConfig()!=null && !StringUtils.isEmpty(this.getConfig().getZsdkadswitch());
    }

    public boolean isAdP() {
        //广告版本判定
        return this.getConfig()!=null && !StringUtils.isEmpty(this.getConfig().getZsdk_01_adChannel());
    }

    /**
     * Channel and flag are stored even when empty, and confCheck replaces empty ones afterwards.
     * Example: verCode "12" gives 12, while "" or "1.2" gives 1.
     */
    public void setGlobalChannelData(String channel, String sdkFlag, String verCode, String verName) {
        Global.setChannelId(channel);
        Global.setSdkFlag(sdkFlag);
        //verCode缺失或无效时默认为1
        if (StringUtils.isEmpty(verCode)) {
            Global.setVerCode(1);
        } else {
            try {
                Global.setVerCode(Integer.parseInt(verCode));
            } catch (NumberFormatException e) {
                Global.setVerCode(1);
            }
        }
        Global.setVerName(verName);
    }

    public AuthAccessToken getAccess() {
        return mAuthAccessToken;
    }

    public void setAccess(AuthAccessToken authAccessToken) {
        mAuthAccessToken = authAccessToken;
    }

    public String getApiCustom() {
        return InitConfig.getInstance().getDecodedI301();
    }
    /**
     * Returns the config that readConfig last stored in ConfigHelper.
     */
    public BaseConfig getConfig() {
        return ConfigHelper.getInstance().getBaseConfig();
    }
    public String getMainClassName() {
        return mainClassName;
    }
    public int getVerCode(Context context) {
        return ConfigHelper.getInstance().getVerCode(context);

    }
    public String getVerName(Context context) {
        return ConfigHelper.getInstance().getVerName(context);
    }

    public boolean isFloatingShow() {
        return floatingShow;
    }

    /**
     * 开发者设置是否显示悬浮窗
     */
    public void setFloatingShow(boolean floatingShow) {
        this.floatingShow = floatingShow;
    }

    //设置返回的App层handler
    public void setHandlerCallback(IHandlerCallback iHandlerCallback) {
        this.iHandlerCallback = iHandlerCallback;
    }
    public IHandlerCallback getHandlerCallback() {
        return iHandlerCallback;
    }

    public IZSDKCallback getZsdkCallback() {
        return zsdkCallback;
    }

    public void setZsdkCallback(IZSDKCallback zsdkCallback) {
        this.zsdkCallback = zsdkCallback;
    }
    /**
     *
     * 本地角色信息补充，通过传入的角色信息自动补充
     * @see com.garmevex.sdklib.open.reqinfo.RoleInfoReq 目标属性类
     * @param roleInfoReqForInstall 渠道包初始化的默认角色数据
     */
    public void setRoleDataOrDefault(RoleInfoReq roleInfoReqForInstall, RoleDefault roleDefault) {
        SdkManager.getInstance().setRoleDataOrDefault(roleInfoReqForInstall, roleDefault);
    }

    public void setRoleDataOrDefault(RoleInfoReq roleInfoReqForInstall) {
        setRoleDataOrDefault(roleInfoReqForInstall, null);
    }


    public  void callLoginSuc(boolean isLoginSuc) {
        // The handler callback is optional; with none set the login result is dropped.
        if (getHandlerCallback() != null) {
            getHandlerCallback().onLogin(isLoginSuc);
        }
    }

    public void loginSucc(Context context) {

    }
    //登录授权成功后处理用户信息
    public void loginSuccessfulAfter(UserInfo userInfo) {
        // Only persists the user through SDKLibBridge; the game callback is fired separately by
        // loginSuccCallback.
        SDKLibBridge.get().saveUserInfo(userInfo);
    }

    public void loginSuccCallback(UserResp userResp) {
        if (isZSDKCallbackNotNull()) {
            getZsdkCallback().onLoginSuccess(userResp);
        }
    }

    public void loginFailedCallback(int code, String message) {
        if(isZSDKCallbackNotNull()){
            getZsdkCallback().onLoginFailure(code, message);
        }
    }

    public  void callRegSuc(boolean isRegSuc) {
        if (getHandlerCallback() != null) {
            getHandlerCallback().onRegister(isRegSuc);
        }
    }

    public void regSucc(Context context) {

    }

    public void paySuccCallback() {
        if (isZSDKCallbackNotNull()) {
            getZsdkCallback().onPayResponse();
        }
    }

    public void payFailedCallback(int code,String message) {
        if (isZSDKCallbackNotNull()) {
            getZsdkCallback().onPayFailure(code, message);
        }
    }

    //释放插件数据
    public void recycleRes() {
        // Only the access token is cleared; callbacks, the floating view and the main class name
        // stay.
        mAuthAccessToken = null;
    }

    public boolean isZSDKCallbackNotNull() {
        return zsdkCallback != null;
    }

    public void refreshFloatingView(Context context) {
        // Reattaches touch handling only; unlike showFloatingView it ignores the overlay
        // permission flag and never creates a view.
        if (mFloatingView != null) {
            //重置触摸监听
            mFloatingView.attachTouchListener();
        }
    }

    public void destroyFloatingView(Context context) {
        if (mFloatingView != null) {
            // Unlike dismissFloatingView, this ignores the overlay permission flag and clears the
            // field even when no view existed.
            mFloatingView.remove();
        }
        mFloatingView = null;
    }
    public void showFloatingView(Context context) {
        if (Global.isFloatingPOpen()) {
            // Unless hide() throws, the field is null after this, so each show builds a new
            // FloatingView.
            dismissFloatingView(context);
            try {
                if (mFloatingView == null) {
                    mFloatingView = new FloatingView(context);
                }
                mFloatingView.reshow();
            } catch (Exception e) {
                // Failures creating or showing the view are only printed, so the game keeps
                // running without it.
                e.printStackTrace();
            }
        }
    }

    public void dismissFloatingView(Context context) {

        // Without overlay permission this does nothing and leaves mFloatingView as it was.
        if (Global.isFloatingPOpen()) {
            try {
                if (mFloatingView != null) {
                    mFloatingView.hide();
                }
                // Skipped when hide() throws, in which case the old view stays referenced.
                mFloatingView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 个性化设置悬浮窗是否显示
     * @param show
     */
    public void setAppFloatingShow(boolean show) {
        appFloatingShow = show;
    }

    public boolean isAppFloatingShow() {
        return appFloatingShow;
    }

    public String getSDKVersion() {
        return "4.0.3";
    }

    //设置调试日志开关
    public void setDebug(boolean debug) {
        // Sets a static ZLog flag, so it affects logging across the whole process.
        ZLog.DEBUG_LOG = debug;
    }


    //代码操作相关

    public void commLogin(Context context, StringBuilder extra, IReqCallback iReqCallback) {
        SdkManager.getInstance().submitLogin(context, extra, iReqCallback);
    }

    public boolean checkOrderParam(Context context, OrderReq orderReq, boolean showToast) {
        return SdkManager.getInstance().checkOrderParam(context, orderReq, showToast);
    }

    /**
     * 获取订单号（通用）
     * @param context
     * @param channel
     * @param path
     * @param orderReq
     * @param iReqCallback
     */
    public void commGetOrder(Context context, String channel, String path, OrderReq orderReq, IReqCallback iReqCallback) {
        SdkManager.getInstance().requestOrder(context, channel, path, orderReq, iReqCallback);
    }

    public void setAdPluginParam(Context context, String extra) {
    }

    public void exitProcess(Context context) {
        //通过CommAppManager退出进程
        CommAppManager.get().exitProcess(context);
    }

    /**
     * AppRuntime生命周期回调插件相关
     */

    public void onSDKKeyBack(Activity activity) {

    }

    public void onExit(Context context, IZSDKExitListener callback, IZSDKExitCallback zsdkExitCallback) {
        //隐藏悬浮窗,在弹出退出弹框时
        dismissFloatingView(context);
        // Nothing here shows the floating view again if the player stays in the game.
        AppManager.getInstance().showExitDialog(context, callback, zsdkExitCallback);
    }

    public void onSDKStart(Activity activity) {

    }

    public void onSDKRestart(Activity activity) {

    }

    public void onSDKResume(Activity activity) {

    }

    public void onSDKPause(Activity activity) {

    }

    public void onSDKStop(Activity activity) {

    }

    public void onSDKNewIntent(Activity activity, Intent intent) {

    }

    public void onSDKActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onSDKConfigurationChanged(Context context, Configuration configuration) {
        // Only the floating view reacts to configuration changes, and only when one exists.
        if (mFloatingView != null) {
            mFloatingView.reset();
        }
    }

    /**
     * Clears login state for whichever activity is passed; it is not compared with mainClassName.
     */
    public void onSDKDestroy(Activity activity) {
        //回收插件数据
        recycleRes();
    }

    public String getInitReqExtends() {
        return mInitReqExtends;
    }

    public void setInitReqExtends(String extends_json) {
        mInitReqExtends = extends_json;
    }

    public String getWGU() {
        return InitConfig.getInstance().getH5Url();
    }

    /**
     * 解析具体接口返回的数据流
     */

    public BaseResp parseBase(String str) {
        // Thin wrappers over ResponseParser, each taking the raw response text.
        return ResponseParser.parseBaseResp(str);
    }

    public UserInfo parseLogin(String str) {
        return ResponseParser.parseUserInfo(str);
    }

    public OrderResp parseOrder(String str) {
        return ResponseParser.parseOrderResp(str);
    }

    /**
     * Application生命周期回调
     * @param application
     */
    public void appAttachBaseContext(Application application) {
        AppManager.getInstance().onAppAttachBaseContext(application);
    }

    public void appOnCreate(Application application) {
        AppManager.getInstance().onAppCreate(application);
    }
}
