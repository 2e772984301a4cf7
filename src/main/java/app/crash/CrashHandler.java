/*
 * Catches uncaught exceptions for the whole process once constructed, and keeps the handler that
 * was installed before it. Each exception's stack trace is rendered to text, and traces without
 * the fixed package prefix go to the previous handler when there is one. Matching traces fill
 * crashInfo with the app version and the Build fields. The handler then shows a toast on a
 * separate thread and writes a crash-<millis>.log file in the crash directory. After a two-second
 * wait it kills the process. The written log holds the key lines, then an exc-cause line, then the
 * trace, and the upload side parses that layout later.
 */
package app.crash;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.garmevex.sdklib.comm.constant.FileConstant;
import com.garmevex.sdklib.permission.base.KPermission;
import com.garmevex.sdklib.utils.OSUtils;
import com.garmevex.sdklib.utils.TimeUtils;
import com.garmevex.sdklib.utils.ZLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final String TAG = CrashHandler.class.getSimpleName();

    Context context;
    //将程序错误信息存储到map中，方便查阅
    private Map<String, String> crashInfo = new LinkedHashMap<>();
    /**
     * Default handler captured before this one; exceptions that handleException rejects are
     * forwarded to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context;
        // Registration happens in the constructor, so merely creating an instance replaces the
        // process-wide default handler.
        registerHandler();
    }


    /**
     * 仅保存该SDK相关的崩溃信息
     *
     * @return 存储错误信息的文件名
     */
    private String saveCrashInfo(Throwable ex) {
        StringBuffer contents = new StringBuffer();
        // Each crashInfo entry becomes one "key = value" line, for example "VersionCode = 12".
        for (Map.Entry<String, String> entry : crashInfo.entrySet()) {
            contents.append(entry.getKey() + " = " + entry.getValue() + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // After the trace of ex, each cause down the chain is printed again as its own trace into
        // the same writer.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String resultContent = writer.toString();
        ZLog.e(TAG, "sdk exception：" + resultContent);
        // 只记录或上传当前SDK相关的异常，不要把第三方和应用异常也归类
        if (!TextUtils.isEmpty(resultContent) && resultContent.contains("com.garmevex.")) {
            //异常的cause
            contents.append("exc-cause = " + (ex.getCause() == null ? "" : ex.getCause().getClass().getName()) + "\n");
            // The exc-cause line appended just above holds the cause's class name, or nothing
            // after "=" when ex has no cause; CrashUploader reads it back by splitting on "=".
            contents.append(resultContent);
            try {
                    // Android 10 及以上不检查存储权限
                    if (OSUtils.isAndroidQ29() || KPermission.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        // The name comes from the current epoch milliseconds, for example
                        // crash-12345.log, so each crash gets its own file.
                        long now = System.currentTimeMillis();
                        StringBuffer sb = new StringBuffer("crash-");
                        sb.append(now).append(".log");
                        String crashDirPath = FileConstant.getCrashDir(context);
                        File file = new File(crashDirPath);
                        // The crash directory and its parents are created first, because opening
                        // the output stream does not create missing directories.
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        FileOutputStream outputStream=new FileOutputStream(new File(crashDirPath, sb.toString()));
                        try {
                            outputStream.write(contents.toString().getBytes());
                        } finally {
                            outputStream.close();
                        }
                        // Only the bare file name is returned, not the full path inside the crash
                        // directory.
                        return sb.toString();
                    }else {
                        return null;
                    }

            } catch (Exception e) {
                // Any failure to create the directory or write the file is logged, and the method
                // falls through to return null.
                Log.e(TAG, "an error occured while writing file...", e);
            }
        }
        return null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ZLog.e(TAG, "SDK-uncaughtException()");
        if (null == defaultHandler) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        // Unhandled exceptions go to the previous handler when one exists; every other case,
        // including an unhandled exception with no previous handler, ends in the sleep and the
        // process kill below.
        boolean isHandle = handleException(ex);
        if (!isHandle && null != defaultHandler) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                //睡眠2秒保证土司显示完全
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged; the process kill still follows.
                e.printStackTrace();
                ZLog.e(TAG, "uncaughtException()->error : ", e);
            }
            //结束整个应用
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }


    /**
     * The current default is stored before being replaced, so exceptions this class rejects can
     * still reach it.
     */
    private void registerHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    /**
     * 使用Toast显示异常
     *
     * @return true 表示处理该异常, false 交给系统处理（非本SDK的异常）
     */
    private boolean handleException(Throwable ex) {
        // A null exception is reported as not handled.
        if (null == ex) {
            return false;
        }
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        // The whole rendered trace, including its causes, is searched for the prefix, so an
        // exception that merely passes through that package also counts as handled.
        if (!trace.toString().contains("com.garmevex.")) {
            return false;
        }
        // Device info is collected before saveCrashInfo so the map is filled when the log is
        // written; the toast thread runs at the same time as the save.
        collectDeviceInfo(context);
        new CrashToastThread(this).start();
        ZLog.e(TAG, "sdk异常", ex);
        saveCrashInfo(ex);
        return true;
    }


    /**
     * 收集设备参数
     */
    private void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (null != packageInfo) {
                // A null versionName is stored as the literal text "null".
                String versionName = null == packageInfo.versionName ? "null" : packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                crashInfo.put("VersionName", versionName);
                crashInfo.put("VersionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package only skips the version entries; the Build fields below are still
            // collected.
            ZLog.e(TAG, "an error occured when collect package info", e);
        }

        // Reads every declared field of Build by reflection with a null receiver; a field whose
        // read or toString fails is logged and skipped without stopping the loop.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            if (null != field) {
                try {
                    field.setAccessible(true);
                    String name = field.getName();
                    Object value = field.get(null);
                    String strValue = value.toString();
                    //对时间的value做格式化
                    if (!TextUtils.isEmpty(name) && "time".equals(name.toLowerCase())) {
                        // A field named "time" in any letter case is taken as epoch milliseconds
                        // and stored in yyyy-MM-dd HH:mm:ss form instead of the raw number.
                        strValue = TimeUtils.format2Time((Long) value, "yyyy-MM-dd HH:mm:ss");
                    }
                    crashInfo.put(field.getName(), strValue);
                    ZLog.e(TAG, field.getName() + " : " + name);
                } catch (Exception e) {
                    e.printStackTrace();
                    ZLog.e(TAG, "an error occured when collect crash info", e);
                }
            }
        }
    }
}
