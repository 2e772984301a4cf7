/*
 * Chains the url, an optional cache and the target view. into submits loadBitmap to the shared
 * loader's executor, and only the final setImageBitmap goes back through a Handler on the main
 * looper. Without cacheConfig every call downloads again and nothing is stored.
 */
package com.garmevex.sdklib.utils.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.garmevex.sdklib.utils.ZLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One image load: looks in the file cache first, otherwise downloads on a worker thread and stores
 * the bytes in the cache. The bitmap is set on the main thread.
 */
public class ImageLoaderBuilder {
    private static final String TAG = "ImageLoader";

    private final ImageLoader loader;
    private final String url;
    private ImageCacheImpl cache;

    ImageLoaderBuilder(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    /**
     * Optional; while it is null, loadBitmap neither reads nor writes files.
     */
    public ImageLoaderBuilder cacheConfig(ImageCacheImpl cache) {
        this.cache = cache;
        return this;
    }

    public void into(final ImageView imageView) {
        // The handler is bound to the main looper, so into can be called from any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        loader.executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap();
                // On any failure nothing is posted, and the view keeps its current image.
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap loadBitmap() {
        if (cache != null) {
            Bitmap cached = cache.get(url);
            if (cached != null) {
                return cached;
            }
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both connecting and reading time out after 12 seconds; a timeout throws and ends in
            // the catch below.
            connection.setConnectTimeout(12000);
            connection.setReadTimeout(12000);
            // Only 200 counts as success; any other status is logged and gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                ZLog.e(TAG, "load image fail " + connection.getResponseCode() + " " + url);
                return null;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads the whole body into memory in 8 KB chunks, because the same bytes are both
            // decoded and written to the cache.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            is.close();
            byte[] bytes = bos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Bytes that BitmapFactory cannot decode are never cached, so a bad response does not
            // affect later loads.
            if (bitmap != null && cache != null) {
                cache.put(url, bytes);
            }
            return bitmap;
        } catch (Exception e) {
            ZLog.e(TAG, "load image fail " + url, e);
            return null;
        } finally {
            if (connection != null) {
                // Disconnects on every path, including the early return and exceptions.
                connection.disconnect();
            }
        }
    }
}
