/*
 * Saves a bitmap as a full-quality PNG into the shared camera folder and reports the outcome
 * through a callback instead of throwing. saveImage uses the MediaStore helper on Android 10 and
 * above and a direct file write below that. Either helper throws on any failure, and saveImage
 * turns the exception into onResult(false, message). On success the callback receives an absolute
 * path.
 */
package com.garmevex.sdklib.comm.compat.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.garmevex.sdklib.comm.constant.FileConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Description :文件存储的版本兼容
 */
public class FileCompat {

    /**
     * 保存图片到相册（PNG）；Android 10 及以上经 MediaStore，以下写入截屏目录
     */
    public static void saveImage(Context context, Bitmap bitmap, String fileName, String title, IFileCompatCallback callback) {
        try {
            String path;
            // The version check picks the storage route; both routes return the path that is
            // passed to the callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = saveImageToMediaStore(context, bitmap, fileName, title);
            } else {
                path = saveImageToDir(context, bitmap, fileName);
            }
            if (callback != null) {
                callback.onResult(true, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, e.getMessage());
            }
        }
    }

    /**
     * Inserts a pending MediaStore row, streams the PNG into it, then clears the pending flag so
     * the image becomes visible; the returned path is assembled from the external storage root and
     * the relative path, not read back from the provider.
     */
    private static String saveImageToMediaStore(Context context, Bitmap bitmap, String fileName, String title) throws Exception {
        String relativePath = FileConstant.DIR_DCIM + File.separator + FileConstant.DIR_CAMERA;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        // IS_PENDING set to 1 keeps the entry hidden from other apps while its bytes are still
        // being written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IllegalStateException("MediaStore insert failed: " + fileName);
        }
        OutputStream out = null;
        try {
            out = resolver.openOutputStream(uri);
            // A null stream and a compress call that returns false both count as a failed write.
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IllegalStateException("image write failed: " + fileName);
            }
            out.flush();
        } catch (Exception e) {
            // On any write failure the half-written row is deleted before the exception is
            // rethrown, so no empty pending entry is left behind.
            resolver.delete(uri, null, null);
            throw e;
        } finally {
            if (out != null) {
                out.close();
            }
        }
        // Clearing and reusing values means the update sends only the IS_PENDING change.
        values.clear();
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
        // The result is the storage root, then the DCIM constant, the camera constant and the file
        // name, each joined by the platform separator.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + relativePath + File.separator + fileName;
    }

    private static String saveImageToDir(Context context, Bitmap bitmap, String fileName) throws Exception {
        File dir = FileConstant.getScreenshotsDir(context);
        // A failed mkdirs only counts when the directory still does not exist afterwards.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("mkdirs failed: " + dir.getAbsolutePath());
        }
        File file = new File(dir, fileName);
        // A file with the same name is overwritten, and the stream is closed in finally even when
        // compress fails.
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IllegalStateException("image write failed: " + fileName);
            }
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
