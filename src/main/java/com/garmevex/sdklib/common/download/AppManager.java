/*
 * Acts as a process-wide singleton that ties the SDK's lifecycle together. The host Application
 * forwards its attachBaseContext and onCreate steps here, and checkManifestConfig asks the package
 * manager whether the SDK's service and activities are declared. initSdk gathers device and app
 * details into a ReqInitBean and posts it through AccountApi; the result arrives on an
 * InitCallback. That callback can come back through accessShowRedirectDialog to show the redirect
 * dialog, whose clicks go to RedirectDialogListener, while showExitDialog routes its clicks to
 * ExitDialogListener. Debug toasts appear only when a ZLog debug flag is set.
 */
package com.garmevex.sdklib.common.download;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.garmevex.sdklib.auth.AuthActivity;
import com.garmevex.sdklib.auth.CommonActivity;
import com.garmevex.sdklib.auth.SplashActivity;
import com.garmevex.sdklib.comm.CommAppManager;
import com.garmevex.sdklib.comm.compat.DeviceCompat;
import com.garmevex.sdklib.common.Global;
import com.garmevex.sdklib.common.api.AccountApi;
import com.garmevex.sdklib.common.api.ReqInitBean;
import com.garmevex.sdklib.open.IZSDKExitCallback;
import com.garmevex.sdklib.open.IZSDKExitListener;
import com.garmevex.sdklib.open.IZSDKInitCallback;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.ZSDKService;
import com.garmevex.sdklib.utils.DeviceUtils;
import com.garmevex.sdklib.utils.DialogUtils;
import com.garmevex.sdklib.utils.NetworkUtils;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.ZLog;

import java.lang.reflect.Method;

public class AppManager {
    private final String tag = "ZAppManager";

    private AppManager() {
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so the instance, on the first
     * getInstance call, once and without explicit locking.
     */
    private static class SingletonHolder {
        private static final AppManager instance = new AppManager();
    }

    public static AppManager getInstance() {
        return SingletonHolder.instance;
    }

    // Lets the init callback open the private redirect dialog
    static void accessShowRedirectDialog(AppManager manager, Context context, String encodedRedirect, String message) {
        // Package-level static bridge so collaborators holding only an AppManager reference can
        // reach the private showRedirectDialog; a null manager throws NullPointerException here.
        manager.showRedirectDialog(context, encodedRedirect, message);
    }

    /**
     * Each of the four component checks sits in its own try block, so one missing entry does not
     * stop the later checks; failures are logged and, with debug flags on, toasted, and nothing is
     * thrown to the caller.
     */
    public void checkManifestConfig(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ComponentName serviceName = new ComponentName(context.getPackageName(), ZSDKService.class.getName());
            // The returned ServiceInfo is discarded; only whether the lookup throws
            // NameNotFoundException matters. The service check also catches
            // IllegalArgumentException, which the activity checks do not.
            pm.getServiceInfo(serviceName, 0);
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            ZLog.e(tag, "checkManifestConfig()->error-配置信息有误-AndroidManifest:service-ZSDKService 没有配置", e);
            showDebugToast(context.getApplicationContext(), "配置信息有误-AndroidManifest:service-ZSDKService 没有配置");
            e.printStackTrace();
        }
        try {
            ComponentName componentName = new ComponentName(context.getPackageName(), AuthActivity.class.getName());
            pm.getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ZLog.e(tag, "checkManifestConfig()->error-配置信息有误-AndroidManifest:activity-AuthActivity 没有配置", e);
            showDebugToast(context.getApplicationContext(), "配置信息有误-AndroidManifest:activity-AuthActivity 没有配置");
            e.printStackTrace();
        }
        try {
            ComponentName componentName = new ComponentName(context.getPackageName(), CommonActivity.class.getName());
            pm.getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ZLog.e(tag, "checkManifestConfig()->error-配置信息有误-AndroidManifest:activity-CommonActivity 没有配置", e);
            showDebugToast(context.getApplicationContext(), "配置信息有误-AndroidManifest:activity-CommonActivity 没有配置");
            e.printStackTrace();
        }
        try {
            ComponentName componentName = new ComponentName(context.getPackageName(), SplashActivity.class.getName());
            pm.getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ZLog.e(tag, "checkManifestConfig()->error-配置信息有误-AndroidManifest:activity-SplashActivity 没有配置", e);
            showDebugToast(context.getApplicationContext(), "配置信息有误-AndroidManifest:activity-SplashActivity 没有配置");
            e.printStackTrace();
        }
        // An empty app id is reported only as a debug toast and is not logged.
        if (StringUtils.isEmpty(Global.getAppId())) {
            AppManager.getInstance().showDebugToast(context.getApplicationContext(), "配置信息有误-AndroidManifest:meta-data-ZSDK_APPID");
        }
        ZLog.e(tag, "checkManifestConfig-finish");
    }


    /**
     * Labels and message are looked up by resource name each time, so the zsdk_confirm,
     * zsdk_cancel and zsdk_are_you_sure_exit_game strings must exist in the app's resources; the
     * listener carries both host exit hooks to the click handler.
     */
    public void showExitDialog(Context context, IZSDKExitListener exitListener, IZSDKExitCallback exitCallback) {
        DialogUtils.showSimple(context,
                context.getString(ResourceUtils.getStringByName(context, "zsdk_confirm")),
                context.getString(ResourceUtils.getStringByName(context, "zsdk_cancel")),
                context.getString(ResourceUtils.getStringByName(context, "zsdk_are_you_sure_exit_game")),
                new ExitDialogListener(this, context, exitListener, exitCallback));
    }

    public void showDebugToast(Context context, String content) {
        // Either ZLog flag enables the toast; with both off the call does nothing.
        if (ZLog.DBG_F || ZLog.DEBUG_LOG) {
            ToastUtils.showToast(context.getApplicationContext(), content, Toast.LENGTH_LONG);
        }
    }

    public boolean hasOverlayPermission(Context context) {
        return checkOverlayPermission(context);
    }

    /**
     * Below API 19 the answer is a bit test on ApplicationInfo.flags. From API 19 up it calls
     * AppOpsManager.checkOp by reflection. Any reflection or invocation failure returns false
     * instead of throwing.
     */
    public boolean checkOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//19
            return ((context.getApplicationInfo().flags & 0x8000000) == 0x8000000);
        } else {
            try {
                Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
                if (systemService == null) {
                    return false;
                }
                Method checkOp = systemService.getClass().getMethod("checkOp", int.class, int.class, String.class);
                if (checkOp == null) {
                    return false;
                }
                int OP_SYSTEM_ALERT_WINDOW = 24;
                // Outside a binder transaction Binder.getCallingUid returns this process's own
                // uid. Only MODE_ALLOWED counts as granted. A null result would throw on unboxing,
                // and the catch turns that into false.
                Integer mode = (Integer) checkOp.invoke(systemService, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(),
                        context.getPackageName());
                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                return false;
            }
        }
    }

    public String computeDeviceSign(Context context, String deviceIdMd5) {
        return "";
    }

    /**
     * Device details are collected synchronously on the calling thread before the asynchronous
     * request is sent; the caller learns the outcome only through callback.onInitResponse.
     */
    public void initSdk(Context context, IZSDKInitCallback callback) {
        String imei = DeviceCompat.getIMEI(context);
        String osVersion = Build.VERSION.RELEASE;
        // Height is written before width: if Global reports height 2340 and width 1080, the string
        // is "2340x1080".
        String resolution = new StringBuffer()
                .append(Global.getRealScreenHeight())
                .append("x")
                .append(Global.getRealScreenWidth()).toString();
        String model = Build.MODEL;
        String brand = Build.MANUFACTURER;
        // 网络类型
        int net = NetworkUtils.getNetworkType(context);
        int simOperator = DeviceUtils.getSimOperator(context);
        String display = Build.DISPLAY;
        String versionName = DeviceUtils.getVersionName(context);
        String deviceInfo = DeviceUtils.collectDeviceInfo(context);
        int versionCode = DeviceUtils.getVersionCode(context);
        String deviceIdMd5 = DeviceCompat.getDeviceIdMD5(context);
        // Goes through getInstance rather than this; both are the same object because the
        // constructor is private.
        String deviceSign = AppManager.getInstance().computeDeviceSign(context, deviceIdMd5);
        // simOperator, net and versionCode are sent as decimal strings, so versionCode 12 becomes
        // "12".
        ReqInitBean bean = new ReqInitBean(imei, resolution, osVersion, display, model, brand,
                String.valueOf(simOperator), String.valueOf(net), versionName, SDKBridge.get().getInitReqExtends(),
                deviceInfo, String.valueOf(versionCode), deviceSign);
        AccountApi.get().initSdk(bean, new InitCallback(this, context, callback));
    }

    /**
     * Forwards the host Application's attachBaseContext step to CommAppManager after an
     * error-level log line.
     */
    public void onAppAttachBaseContext(Application app) {
        Log.e(tag, "Application-AppAttachBaseContext");
        CommAppManager.get().AppAttachBaseContext(app);
    }

    /**
     * CommAppManager's onCreate handling runs before ConfigHelper loads the local SDK
     * configuration, and this order is kept.
     */
    public void onAppCreate(Application app) {
        Log.e(tag, "Application-AppOnCreate");
        CommAppManager.get().AppOnCreate(app);
        // 初始化本地Sdk数据配置
        ConfigHelper.getInstance().initSdkData(app);
    }

    /**
     * Unlike the exit dialog, the labels here are fixed literals rather than resources; the
     * listener receives the still-encoded redirect and decodes it only when clicked.
     */
    private void showRedirectDialog(Context context, String encodedRedirect, String message) {
        DialogUtils.showSimple(context,
                "确定",
                "取消",
                message,
                false, false,
                new RedirectDialogListener(this, context, encodedRedirect));
    }
}
