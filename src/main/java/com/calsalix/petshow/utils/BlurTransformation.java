package com.calsalix.petshow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class BlurTransformation extends BitmapTransformation {
    /**
     * These bytes, with radius and sampling, form the disk cache key, so changing ID invalidates
     * blurred images already cached.
     */
    private static final String ID = "com.example.glidetest.BlurTransformation";
    public static Charset charset;
    public static final byte[] idBytes = ID.getBytes(charset = Charset.forName("UTF-8"));

    public Context appContext;
    public BitmapPool bitmapPool;
    public int radius;
    public int sampling;


    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, Glide.get(context).getBitmapPool(), radius, sampling);
    }

    public BlurTransformation(Context context, BitmapPool bitmapPool, int radius, int sampling) {
        // Holds the application context rather than the given one, so an Activity is not retained.
        this.appContext = context.getApplicationContext();
        this.bitmapPool = bitmapPool;
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(sampling).array());
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Integer division: 1080x720 with sampling 6 gives 180x120. Sampling must be at least 1
        // and no larger than either side, or a dimension becomes 0 and bitmap creation fails.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Shrinks drawing by the same factor so the whole source fits the smaller bitmap.
        canvas.scale(1.0F / this.sampling, 1.0F / this.sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0.0F, 0.0F, paint);
        // On API 18 and above the library blur is tried first, and FastBlur takes over if it
        // throws RSRuntimeException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                RSBlur.blur(this.appContext, bitmap, this.radius);
            } catch (RSRuntimeException e) {
                bitmap = FastBlur.blur(bitmap, this.radius, true);
            }
        } else {
            bitmap = FastBlur.blur(bitmap, this.radius, true);
        }


        // The result stays at the reduced size, 1/sampling of the source on each side.
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        // Instances compare equal when radius and sampling match, as do their hash code and
        // cache key.
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    /**
     * Returns a hash code value for the object. This method is
     * supported for the benefit of Java's hash-based collections such
     * as the HashMap class.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        return -1101041951 + radius * 1000 + sampling * 10;
    }
}
