/*
 * Adds a Glide transformation that centre-crops the image to a square of the smaller requested
 * side. It then paints a circle of that size, filled from the square through a BitmapShader, into
 * a pooled ARGB_8888 bitmap, so the alpha channel leaves the corners transparent.
 */
package com.calsalix.petshow.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to the largest centred circle; the corners outside it are transparent.
 */
public class CircleCropTransformation extends BitmapTransformation {
    /**
     * A constant identity with no per-instance fields, so all instances share one cache key.
     */
    private static final byte[] ID_BYTES = "com.calsalix.petshow.utils.CircleCropTransformation".getBytes(Charset.forName("UTF-8"));

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Mixes the identity into Glide's disk cache key, so circle-cropped results are cached
        // apart from plain ones.
        messageDigest.update(ID_BYTES);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);
        Bitmap square = TransformationUtils.centerCrop(pool, toTransform, size, size);
        Bitmap bitmap = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 200 by 120 target, size is 120, and the circle has its centre at (60, 60) with
        // radius 60.
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }
}
