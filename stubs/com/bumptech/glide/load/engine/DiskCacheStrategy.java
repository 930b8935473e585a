// Stand-in for Glide's DiskCacheStrategy: whether downloaded image data is kept on disk.
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    /** Keeps downloaded data in the cache dir and reads it from there next time. */
    public static final DiskCacheStrategy a = new DiskCacheStrategy(true);
    /** Downloads every time. */
    public static final DiskCacheStrategy b = new DiskCacheStrategy(false);

    public final boolean cachesData;

    private DiskCacheStrategy(boolean cachesData) {
        this.cachesData = cachesData;
    }
}
