/*
 * Holds one shared loader whose three-thread pool runs every download started through the builders
 * it hands out. At most three images load at once, and the rest wait in the queue.
 */
package com.garmevex.sdklib.utils.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：ImageLoader.get().load(url).cacheConfig(cache).into(imageView)
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    /**
     * 下载图片的线程
     */
    final ExecutorService executor = Executors.newFixedThreadPool(3);

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return instance;
    }

    public ImageLoaderBuilder load(String url) {
        return new ImageLoaderBuilder(this, url);
    }
}
