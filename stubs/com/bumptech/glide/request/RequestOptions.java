// Stand-in for Glide's RequestOptions: what a request applies to the loaded image.
package com.bumptech.glide.request;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RequestOptions {
    public boolean centerCrop;
    public boolean skipMemoryCache;
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.a;
    public BitmapTransformation transformation;
    public int placeholderId;
    public int errorId;
    public Priority priority = Priority.NORMAL;

    /** Crops the image to the view's size, keeping its centre. */
    public RequestOptions c() {
        centerCrop = true;
        return this;
    }

    /** Neither reads nor fills the memory cache. */
    public RequestOptions d0(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    /** Applied after the crop. */
    public RequestOptions e0(BitmapTransformation transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Shown while loading. */
    public RequestOptions V(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /** Shown when the load fails. */
    public RequestOptions i(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions priority(Priority priority) {
        this.priority = priority;
        return this;
    }

    /** No cross-fade: this loader always sets the image at once. */
    public RequestOptions g() {
        return this;
    }
}
