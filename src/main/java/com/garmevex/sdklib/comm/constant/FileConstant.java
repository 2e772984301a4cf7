/*
 * Builds the SDK's storage paths. getRootPath chooses a base directory by OS level, and each
 * directory getter appends fixed segments under a zsdk folder, always ending with a separator.
 * getScreenshotsDir instead starts from the SD card path and returns null on the Q-level branch.
 */
package com.garmevex.sdklib.comm.constant;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.garmevex.sdklib.utils.FileUtils;
import com.garmevex.sdklib.utils.OSUtils;

import java.io.File;

/**
 * Description :sdk文件路径的管理类
 */
public class FileConstant {

    public static final String DIR_ZSDK = "zsdk";
    public static final String DIR_CRASH = "crash";
    public static final String DIR_CACHE = "cache";
    public static final String DIR_IMAGE = "image";
    public static final String DIR_CAMERA = "Camera";
    public static final String DIR_DCIM = "DCIM";
    public static final String DIR_SCREENSHOTS = "screenshots";

    public static final String DIR_DOWNLOAD = "download";

    public static final String DIR_APK = "apk";


    /***
     * 应用的缓存目录，和存放用户数据的目录
     */
    public static String getRootPath(Context context) {
        // Stays empty when getExternalFilesDir returns null, so the getters below then produce
        // paths that begin with a bare separator.
        String path = "";
        // When OSUtils.isAndroidQ29 holds, the app-specific Documents directory is used; otherwise
        // the path comes from FileUtils.getSDCardPath.
        if (OSUtils.isAndroidQ29()) {
            File file = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if(file != null){
                path = file.getAbsolutePath();
            }
        } else {
            path = FileUtils.getSDCardPath();
        }
        Log.e("FileConstant", "get root path "+path);
        return path;
    }


    public static String getCrashDir(Context context) {
        return getRootPath(context) + File.separator + DIR_ZSDK
                + File.separator + DIR_CRASH + File.separator;
    }

    public static String getDefaultCacheDir(Context context) {
        return getRootPath(context) + File.separator + DIR_ZSDK
                + File.separator + DIR_CACHE + File.separator;
    }

    public static String getImageCacheDir(Context context) {
        return getRootPath(context) + File.separator + DIR_ZSDK
                + File.separator + DIR_IMAGE + File.separator + DIR_CACHE + File.separator;
    }

    /**
     * Nests inside the cache folder: a root of /r gives /r/zsdk/cache/download/. Nothing here
     * creates the directory; DownloadManager.ensureDownloadDir does that.
     */
    public static String getDownloadDir(Context context) {
        return getRootPath(context) + File.separator + DIR_ZSDK
                + File.separator + DIR_CACHE + File.separator + DIR_DOWNLOAD + File.separator;
    }

    public static String getPluginDir(Context context) {
        return getRootPath(context) + File.separator + DIR_ZSDK
                + File.separator + DIR_CACHE + File.separator + DIR_APK + File.separator;
    }



    /**
     * 获取截屏存储目录
     */
    public static File getScreenshotsDir(Context context) {
        // Prefers an existing DCIM/Camera folder. If it is absent, this falls back to
        // zsdk/image/screenshots without creating it.
        File fd = new File(FileUtils.getSDCardPath() + File.separator + DIR_DCIM + File.separator + DIR_CAMERA + File.separator);
        if (!fd.exists()) {
            fd = new File(FileUtils.getSDCardPath() + File.separator + DIR_ZSDK + File.separator + DIR_IMAGE + File.separator + DIR_SCREENSHOTS + File.separator);
        }
        // Runs after both choices, so it overrides them and callers must handle a null result.
        if(OSUtils.isAndroidQ29()){
            fd =  null;
        }
        return fd;
    }
}
