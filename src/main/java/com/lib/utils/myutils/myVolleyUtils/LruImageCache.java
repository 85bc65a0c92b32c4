/*
 * Shared memory cache for Volley's ImageLoader that holds bitmaps by URL up to one eighth of the
 * heap limit and evicts the least recently used first.
 */
package com.lib.utils.myutils.myVolleyUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片加载的内存缓存（最大可用内存的 1/8）
 */
public class LruImageCache implements ImageLoader.ImageCache {
    private static LruImageCache instance;
    private final LruCache<String, Bitmap> cache;

    private LruImageCache() {
        // Budget in bytes; for example a 256 MB max heap gives 32 MB.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counting each bitmap in bytes (row bytes times height) keeps the size in the
                // same unit as maxSize.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * Created on the first call and shared after that.
     */
    public static LruImageCache instance(Context context) {
        if (instance == null) {
            instance = new LruImageCache();
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
