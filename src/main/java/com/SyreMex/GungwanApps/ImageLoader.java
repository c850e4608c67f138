/*
 * One process-wide instance holds the application's resources, a two-thread pool and an LRU cache
 * keyed by asset path. loadDrawable checks the cache; on a miss it queues a decode on the pool,
 * caches the result and posts the task's onLoaded to the main looper. Callers set the view's tag
 * to the path before calling, since ImageLoadTask compares it.
 */
package com.SyreMex.GungwanApps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread and keeps them in a memory cache. A cached image is
 * returned at once; otherwise null is returned and the task is handed the image once decoded.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final Resources resources;
    /**
     * At most two decodes run at once; further misses wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * The limit is in bytes, one eighth of the heap limit: a 256 MB max heap allows 32 MB of
     * bitmaps before the least recently used are dropped.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String assetPath, BitmapDrawable drawable) {
            // Counted in bytes so it matches the limit's unit: a 120 × 180 ARGB_8888 bitmap is 120
            // × 180 × 4 = 86,400 bytes.
            return drawable.getBitmap().getByteCount();
        }
    };

    private ImageLoader(Context context) {
        this.resources = context.getResources();
    }

    /**
     * synchronized so two threads can't each build an instance; the application context is kept so
     * no activity is held past its life.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadTask task) {
        BitmapDrawable cached = this.cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two misses for the same path before either decode ends queue two decodes; the later put
        // replaces the earlier entry.
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                if (drawable != null) {
                    ImageLoader.this.cache.put(assetPath, drawable);
                }
                // onLoaded touches views, so it must run on the main thread; it is posted even
                // after a failed decode, with null.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        task.onLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try (InputStream in = this.resources.getAssets().open(assetPath)) {
            return new BitmapDrawable(this.resources, BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
