// Stand-in for Glide's RequestBuilder: loads one model (an asset "file:///android_asset/..." URL, a
// file path or file:// / content:// URI, an http(s) URL, or a resource id) into an ImageView.
// Local sources are decoded at once; http(s) URLs are fetched with OkHttp on a background thread
// and set on the main thread. GIFs show their first frame.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public final RequestManager manager;
    public Object model;
    public RequestOptions options = new RequestOptions();

    public RequestBuilder(RequestManager manager) {
        this.manager = manager;
    }

    public RequestBuilder load(String url) {
        model = url;
        return this;
    }

    public RequestBuilder load(Integer resourceId) {
        model = resourceId;
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        options.diskCacheStrategy = strategy;
        return this;
    }

    /** Call on the main thread. */
    public void into(final ImageView view) {
        final Glide glide = manager.glide;
        glide.targets.put(view, this);
        final int width = view.getWidth();
        final int height = view.getHeight();
        final String key = key(width, height);
        Bitmap cached = options.skipMemoryCache ? null : glide.memoryCache.get(key);
        if (cached != null) {
            deliver(view, cached, key);
            return;
        }
        if (options.placeholderId != 0) {
            view.setImageResource(options.placeholderId);
        } else {
            view.setImageDrawable(null);
        }
        if (model instanceof String && ((String) model).matches("(?i)https?://.*")) {
            glide.executor.execute(() -> {
                Thread.currentThread().setPriority(options.priority == Priority.HIGH ? Thread.MAX_PRIORITY : Thread.NORM_PRIORITY);
                Bitmap bitmap = decode(width, height);
                new Handler(Looper.getMainLooper()).post(() -> deliver(view, bitmap, key));
            });
        } else {
            deliver(view, decode(width, height), key);
        }
    }

    private void deliver(ImageView view, Bitmap bitmap, String key) {
        Glide glide = manager.glide;
        if (glide.targets.get(view) != this) {
            return;
        }
        glide.targets.remove(view);
        if (bitmap != null) {
            if (!options.skipMemoryCache) {
                glide.memoryCache.put(key, bitmap);
            }
            view.setImageBitmap(bitmap);
        } else if (options.errorId != 0) {
            view.setImageResource(options.errorId);
        }
    }

    /** The source, cropped and transformed; null when it can't be read. */
    private Bitmap decode(int width, int height) {
        try {
            Bitmap bitmap = model instanceof Integer ? decodeResource((Integer) model, width, height) : decodeUrl((String) model);
            if (bitmap == null) {
                return null;
            }
            int outWidth = width > 0 ? width : bitmap.getWidth();
            int outHeight = height > 0 ? height : bitmap.getHeight();
            if (options.centerCrop) {
                bitmap = com.bumptech.glide.load.resource.bitmap.TransformationUtils.b(manager.glide.bitmapPool, bitmap, outWidth, outHeight);
            }
            if (options.transformation != null) {
                bitmap = options.transformation.transform(manager.glide.bitmapPool, bitmap, outWidth, outHeight);
            }
            return bitmap;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    private Bitmap decodeResource(int id, int width, int height) {
        Drawable drawable = manager.context.getResources().getDrawable(id, manager.context.getTheme());
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Shapes and colours are drawn at their own size, else at the view's.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(width, 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(height, 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Bitmap decodeUrl(String url) throws Exception {
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (url.startsWith(ASSET_PREFIX)) {
            try (InputStream in = manager.context.getAssets().open(Uri.decode(url.substring(ASSET_PREFIX.length())))) {
                return BitmapFactory.decodeStream(in);
            }
        }
        if (url.matches("(?i)https?://.*")) {
            return download(url);
        }
        if (url.startsWith("content:") || url.startsWith("android.resource:")) {
            try (InputStream in = manager.context.getContentResolver().openInputStream(Uri.parse(url))) {
                return BitmapFactory.decodeStream(in);
            }
        }
        return BitmapFactory.decodeFile(url.startsWith("file://") ? Uri.parse(url).getPath() : url);
    }

    private Bitmap download(String url) throws Exception {
        File file = null;
        if (options.diskCacheStrategy.cachesData) {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            file = new File(new File(manager.glide.context.getCacheDir(), "image_cache"), new BigInteger(1, digest).toString(16));
            if (file.exists()) {
                return BitmapFactory.decodeFile(file.getPath());
            }
        }
        try (Response response = manager.glide.client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            byte[] bytes = response.body().bytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (file != null && bitmap != null && (file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            }
            return bitmap;
        }
    }

    /** The memory-cache key: model, size, crop and the transformation's own key bytes. */
    private String key(int width, int height) {
        StringBuilder key = new StringBuilder().append(model).append('|').append(width).append('x').append(height)
                .append('|').append(options.centerCrop);
        if (options.transformation != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                options.transformation.updateDiskCacheKey(digest);
                key.append('|').append(options.transformation.getClass().getName())
                        .append('|').append(new BigInteger(1, digest.digest()).toString(16));
            } catch (Exception e) {
                key.append('|').append(options.transformation.getClass().getName());
            }
        }
        return key.toString();
    }
}
