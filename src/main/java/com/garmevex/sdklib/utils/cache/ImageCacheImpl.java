/*
 * Stores downloaded image bytes as files and decodes them back into bitmaps. ImageLoaderBuilder
 * calls get before a download and put after a successful decode, both from its worker threads.
 */
package com.garmevex.sdklib.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garmevex.sdklib.comm.constant.FileConstant;
import com.garmevex.sdklib.utils.EncryptUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片文件缓存，目录为 FileConstant.getImageCacheDir，文件名为 url 的 MD5
 */
public class ImageCacheImpl {
    private final String cacheDir;

    public ImageCacheImpl(Context context) {
        // The directory is resolved once here; put creates it when needed.
        this.cacheDir = FileConstant.getImageCacheDir(context);
    }

    Bitmap get(String url) {
        File file = new File(cacheDir, EncryptUtils.md5Encryption(url));
        // A missing file is a cache miss; a file that decodeFile cannot read also yields null,
        // which callers treat the same way.
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    void put(String url, byte[] bytes) {
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            // The mkdirs result is not checked; if the directory is still missing, opening the
            // stream throws and the error is logged.
            dir.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // Overwrites any earlier file for the same url.
            fos = new FileOutputStream(new File(dir, EncryptUtils.md5Encryption(url)));
            fos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
