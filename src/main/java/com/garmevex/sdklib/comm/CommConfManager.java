/*
 * Reads SDK configuration from three sources: a debug content provider keyed by package name,
 * entries inside the installed APK, and the app's assets. Each accessor is a stateless method on a
 * lazily created singleton, and on failure it logs and returns null instead of throwing.
 * getDebugConfig copies provider rows into a DebugInfo. getNeedApkEntry buffers the first APK
 * entry accepted by an IContentFilter into memory. listFile and openFile go through the
 * AssetManager.
 */
package com.garmevex.sdklib.comm;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.garmevex.sdklib.comm.bean.ApkEntryInfo;
import com.garmevex.sdklib.comm.bean.DebugInfo;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 主要是用于访问assets配置或者其他配置方式
 */
public class CommConfManager {

    private final String TAG = CommConfManager.class.getSimpleName();

    private static class InnerSingleton {
        private static final CommConfManager instance = new CommConfManager();
    }

    public static CommConfManager get(){
        return InnerSingleton.instance;
    }

    private CommConfManager() {

    }

    public DebugInfo getDebugConfig(Context context) {
        Cursor cursor = null;
        try {
            String pkg = context.getPackageName();
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null || StringUtils.isEmpty(pkg)) {
                return null;
            }

            ZLog.e(TAG, "[Comm]-getDebugConfig-provider not null pkg:" + pkg);
            // Rows are selected where the pkg column equals this app's package name.
            cursor = resolver.query(Uri.parse("content://com.garmevex.android.helper.module.ZSDKContentProvider:helper"), null, "pkg=?", new String[]{pkg}, pkg);
            if (cursor != null && cursor.getCount() > 0) {
                // 多个参数
                DebugInfo di = new DebugInfo();
                // Every row writes into the same DebugInfo, so with several rows the last row's
                // values win. A missing column gives index -1, and the resulting exception is
                // caught, so the method returns null.
                while (cursor.moveToNext()) {
                    int logDebug = cursor.getInt(cursor.getColumnIndex("log_debug"));
                    int reqDebug = cursor.getInt(cursor.getColumnIndex("req_debug"));
                    String reqDebugUrl = cursor.getString(cursor.getColumnIndex("req_debug_url"));
                    String appId = cursor.getString(cursor.getColumnIndex("appid"));
                    di.setLogDebug(logDebug);
                    di.setReqDebug(reqDebug);
                    di.setReqDebugUrl(reqDebugUrl);
                    di.setAppid(appId);
                }

                // Returning from inside try still runs finally, so the cursor is closed before the
                // caller gets the result.
                return di;
            } else {
                ZLog.e(TAG, "[Comm]-getDebugConfig-cursor null or count 0 ");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                ZLog.e(TAG, "[Comm]-getDebugConfig-cursor closed");
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取需要的apk条目
     */
    public ApkEntryInfo getNeedApkEntry(Context context, IContentFilter<String> filter) {
        // sourceDir is the file path of the installed base APK, opened below as a zip archive.
        String apkDir = context.getApplicationInfo().sourceDir;
        if (StringUtils.isEmpty(apkDir)) {
            // 没有安装应用
            return null;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            InputStream inputStream = null;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Entries are scanned in zip order, and only the first entry the filter accepts is
                // read. A null filter accepts nothing, so the method then returns null.
                if (filter != null && filter.filter(name)) {
                    ZLog.e(TAG, "getNeedApkFileName need file name:" + name);
                    inputStream = zipFile.getInputStream(entry);
                    byte[] buffer = null;
                    if (inputStream != null) {
                        // The whole entry is copied into memory so that the returned stream stays
                        // readable after the ZipFile is closed in finally.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        int len = -1;
                        byte[] bf = new byte[1024];
                        while ((len = inputStream.read(bf)) > -1) {
                            bos.write(bf, 0, len);
                        }
                        bos.flush();
                        buffer = bos.toByteArray();
                    }
                    return new ApkEntryInfo(name, buffer == null ? null : new ByteArrayInputStream(buffer));
                }
            }

        } catch (IOException e) {
            // Any IOException while opening or reading the archive is logged, and the method falls
            // through to return null.
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 列出assets目录下的文件
     */
    public String[] listFile(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        if (assetManager != null) {
            // A null path is replaced with "", the asset root.
            if (path == null) {
                path = "";
            }
            try {
                // Returns only the names directly under path, not the contents of subdirectories;
                // an IOException is logged and produces null.
                return assetManager.list(path);

            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "listFile-exception:" + e.getMessage());
            }
        }
        return null;
    }

    private AssetManager getAssets(Context context) {
        return context.getAssets();
    }

    /**
     * 默认对于assets目录的访问是不包括子目录下文件名称的
     * 不正确的文件或者目录会报错
     *
     * @return 返回null 说明没有这个文件
     */
    public InputStream openFile(Context context, String fileName) {
        AssetManager assetManager = getAssets(context);
        if (assetManager != null) {
            try {
                // The caller owns the returned stream and must close it. A name that does not
                // exist raises IOException here, which is turned into the null result.
                return assetManager.open(fileName);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "openFile-exception:" + e.getMessage());
            }
        }
        return null;
    }
}
