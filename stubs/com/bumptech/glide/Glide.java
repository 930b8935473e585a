// Stand-in for the Glide image library (com.bumptech.glide.Glide): a small loader that decodes
// assets, files, resources and http(s) URLs into ImageViews. Holds the shared pool, memory cache
// and background threads.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class Glide {
    private static Glide glide;

    public final Context context;
    public final BitmapPool bitmapPool = new BitmapPool();
    public final OkHttpClient client = new OkHttpClient();
    /** Loaded bitmaps by request key, at most an eighth of the heap. */
    public final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /** The latest request of each view; an older request that finishes later is dropped. */
    public final Map<ImageView, RequestBuilder> targets = new WeakHashMap<>();
    public final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "glide-source");
        thread.setDaemon(true);
        return thread;
    });

    private Glide(Context context) {
        this.context = context;
    }

    public static synchronized Glide get(Context context) {
        Context app = context.getApplicationContext();
        if (glide == null || glide.context != app) {
            glide = new Glide(app);
        }
        return glide;
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context), context);
    }
}
