// Stand-in for Glide's BitmapTransformation: a change applied to a loaded bitmap.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public abstract class BitmapTransformation {
    public abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    /** Adds what tells this transformation apart to the key of the cached result. */
    public abstract void updateDiskCacheKey(MessageDigest messageDigest);
}
