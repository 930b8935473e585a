/*
 * Glide bitmap transformation that center-crops the image to the target size and then redraws it
 * as a rectangle with rounded corners, reusing pooled bitmaps where it can. The corner radius is
 * converted from dp to pixels once, at construction, and it is the only input folded into the disk
 * cache key.
 */
package com.calsalix.petshow.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CircleTransformation extends BitmapTransformation {

    public float radius = 0f;

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // These four bytes of the pixel radius are the whole key, so instances with equal radius
        // share cached results.
        digest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    public CircleTransformation(int radius){
        // Density turns dp into pixels: 8 on a density-3 screen gives a radius of 24.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return circleCrop(pool, bitmap);
    }

    public Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The output has the cropped source's size; a pooled bitmap is tried first and a new
        // ARGB_8888 one made otherwise.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // Filling the rounded rectangle with a CLAMP shader paints the source pixels inside the
        // shape and leaves pixels outside the corners undrawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());

        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }


}
