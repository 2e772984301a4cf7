/*
 * Provides app-wide startup and shutdown helpers through a lazily built singleton that keeps no
 * mutable state between calls. AppAttachBaseContext initialises the device-id library, and
 * AppOnCreate then requests the device ids and stores them through DeviceCompat. checkSignature
 * hashes each signing certificate; on a mismatch it shows a toast and, after a delay, calls
 * exitProcess. exitProcess either finishes the activity and kills the processes named after the
 * package, or kills the current process outright. The running-process and running-service lookups
 * feed exitGameProcess, isServiceRunning and recycleServer.
 */
package com.garmevex.sdklib.comm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.garmevex.sdklib.comm.compat.DeviceCompat;
import com.garmevex.sdklib.comm.compat.msa.MiitHelper;
import com.garmevex.sdklib.utils.EncryptUtils;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ToastUtils;
import com.garmevex.sdklib.utils.ZLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 关于application，建议外部接入的时候仔细阅读application在android中的生命周期，以及application中一些方法的作用。
 * 里面的常用方法整合为 @see CommAppManager中attachBaseContext，onCreate。这两个方法的使用时机有差别，看下
 * application的生命周期理解下。
 *
 * 下面简单的描述下使用区别：
 *
 * application {
 *     // 这个方法会被多次调用的，需要注意应用被唤醒，还有使用multidex的情况在这里可能会初始化多次，注意多进程
 *     attachBaseContext()
 *
 *     // 应用启动的时候，调用一次，后续不会因为唤醒被调用（不是百分百保证），需要注意多进程
 *     onCreate()
 * }
 *
 *
 * 整理的目的在于精简接入相关代码，将一些接入的代码放在公共库里。
 *
 */
public class CommAppManager {

    private final String TAG = CommAppManager.class.getSimpleName();

    /**
     * Initialization-on-demand holder: the JVM creates the instance once, on the first get() call,
     * and class initialisation makes that single construction thread-safe without locking.
     */
    private static class InnerSingleton {
        private static final CommAppManager instance = new CommAppManager();
    }

    public static CommAppManager get(){
        return InnerSingleton.instance;
    }

    /**
     * 初始化设备id库
     * @param application
     */
    public void AppAttachBaseContext(Application application) {
        Log.e(TAG, "common Application-AppAttachBaseContext");
        // Catching Throwable rather than Exception also absorbs Errors such as linkage failures,
        // so the host Application's attach step does not fail because of this library.
        try {
            JLibrary.InitEntry(application);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "common Application-AppAttachBaseContext JLibrary.InitEntry exception " + e.getMessage());

        }
    }


    public void AppOnCreate(Application application) {
        Log.e(TAG, "common Application-AppOnCreate");
        try {
            // The ids come back through this callback rather than as a return value, so
            // DeviceCompat.setOaid may run after AppOnCreate has already returned.
            MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsValid(@NonNull String ids) {
                    Log.e(TAG, "[Comm]-oaid getDeviceIds callback result ids:" + ids);
                    DeviceCompat.setOaid(ids);
                }
            });
            // Passing the application context keeps the helper from holding a shorter-lived
            // context.
            miitHelper.getDeviceIds(application.getApplicationContext());

        } catch (Throwable e) {
            Log.e(TAG, "common Application-AppOnCreate  miitHelper.getDeviceIds exception " + e.getMessage());
        }
    }


    /**
     * 检验签名，不匹配时提示并退出进程
     */
    public void checkSignature(final Context context) {
        PackageManager pm = context.getPackageManager();
        // Without a PackageManager or package info, the check is skipped and the process keeps
        // running.
        if (pm == null) {
            return;
        }
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (pi == null) {
                return;
            }

            // Every non-null certificate is checked. The first one whose hash differs from the
            // constant triggers the exit, and break stops any further toasts or scheduled exits.
            for (Signature signature : pi.signatures) {
                if (signature != null) {
                    ZLog.e(TAG, "cS" + signature.toCharsString());
                    byte bytes[] = signature.toByteArray();
                    // The raw certificate bytes are hashed by getMD5, and that digest string is
                    // hashed again by md5Encryption before the comparison. An empty first digest
                    // skips the certificate instead of failing it.
                    String md5 = EncryptUtils.getMD5(bytes);
                    if (!StringUtils.isEmpty(md5)) {
                        String enryptStr = EncryptUtils.md5Encryption(md5);
                        if (!"2796d3f443999ef130cad69a3b46cb9e".equals(enryptStr)) {
                            ZLog.e(TAG, "cS-no");
                            ToastUtils.showToast(context, "非法程序");
                            // new Handler() binds to the calling thread's Looper, so this method
                            // needs a thread with a Looper, normally the main thread. The 1100 ms
                            // delay gives the toast time to show before the process ends.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    exitProcess(context);
                                }
                            }, 1100);
                            break;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and the check passes.
            e.printStackTrace();
        }
    }

    /**
     * 退出游戏
     */
    public void exitGameProcess(Activity activity) {
        // Only processes whose name equals the package name are collected; processes of the same
        // app with any other name are left running.
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = getRunningApp(activity);
        List<Integer> pids = new ArrayList<Integer>();
        if (iterator != null) {
            String pkg = activity.getPackageName();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info != null && pkg.equals(info.processName)) {
                    ZLog.e(TAG, "running process name:" + info.processName + ", pid:" + info.pid);
                    // 当前进程
                    pids.add(info.pid);
                }
            }
        }

        // 强制杀死进程前,结束当前的Activity
        if (!activity.isFinishing()) {
            activity.finish();
        }

        for (int i = 0, size = pids.size(); i < size; i++) {
            Integer pid = pids.get(i);
            // Killing the caller's own pid ends execution, so any pid that comes after it in the
            // list is not reached.
            if (pid != 0) {
                Process.killProcess(pid);
            }
        }
    }


    public void exitProcess(Context context) {
        // A non-Activity context has no activity to finish, so the current process is killed and
        // the JVM exits directly.
        if (context instanceof Activity) {
            exitGameProcess((Activity) context);
        } else {
            killProcess();
        }
    }

    /**
     * 返回正在运行的应用信息
     */
    public Iterator<ActivityManager.RunningAppProcessInfo> getRunningApp(Context context) {
        // 获取正在运行的应用，进程名称
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null rather than an empty iterator when the service or the list is unavailable
        // or empty, so callers must null-check.
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
            if (list != null && !list.isEmpty()) {
                return list.iterator();
            }
        }
        return null;
    }

    public Iterator<ActivityManager.RunningServiceInfo> getRunningService(Context context) {
        // 获取正在运行的服务
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Integer.MAX_VALUE asks for every running service, with no cap on the count.
            List<ActivityManager.RunningServiceInfo> list = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (list != null && !list.isEmpty()) {
                return list.iterator();
            }
        }
        return null;
    }

    /**
     * Matches the fully qualified class name exactly. A null clsName never matches, and the result
     * is false when no service list is available.
     */
    public boolean isServiceRunning(Context context, String clsName) {
        Iterator<ActivityManager.RunningServiceInfo> iterator = getRunningService(context);
        if (iterator != null) {
            while (iterator.hasNext()) {
                ActivityManager.RunningServiceInfo info = iterator.next();
                if (info == null) {
                    continue;
                }
                ComponentName service = info.service;
                if (service == null) {
                    continue;
                }

                String clsNameTmp = service.getClassName();
                ZLog.e(TAG, "running service:" + clsNameTmp);
                if (!StringUtils.isEmpty(clsNameTmp) && clsNameTmp.equals(clsName)) {
                    ZLog.e(TAG, "running service for specific class name:" + clsNameTmp);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 杀死进程
     */
    public void killProcess() {
        // System.exit is only reached if the kill has not yet taken effect.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }


    /**
     * 回收服务，在子线程中检查服务是否在运行，运行则停止
     */
    public void recycleServer(final Context context, final Class<?> cls) {
        // The service scan runs on a new thread so the caller is not blocked; stopService is then
        // called from that worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isServiceRunning(context, cls.getName())) {
                    context.stopService(new Intent(context, cls));
                }
            }
        }).start();
    }

    private CommAppManager() {

    }
}
