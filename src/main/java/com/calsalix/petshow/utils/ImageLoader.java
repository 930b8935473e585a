/*
 * Static helpers that start Glide loads into an ImageView, each fixing one combination of crop,
 * placeholder, caching, priority and transformation. The blurred, GIF, circular and rounded-corner
 * variants differ mainly in the transformation they pass and in whether results go to the disk
 * cache.
 */
package com.calsalix.petshow.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calsalix.petshow.R;

public class ImageLoader {


    public static void loadBlur(Context context, String url, ImageView imageView) {
        // Blurs with radius 5 on a copy scaled down sixfold. The memory cache is skipped but disk
        // caching stays on, and the blur's key, built from radius and sampling, keeps these
        // results apart from other blur settings.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new BlurTransformation(context, 5, 6)))
                .into(imageView);
    }

    /**
     * Shows a flat color both while loading and on failure, at high priority.
     */
    public static void loadWithColorPlaceholder(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().centerCrop()
                        .placeholder(R.color.background_pressed)
                        .error(R.color.background_pressed)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * Requests a GIF decode, with no placeholder or error image.
     */
    public static void loadNoPlaceholder(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Loads a drawable resource by id. Disk caching is off here as in loadCircleUrl, so neither
     * circle loader reads or writes the disk cache.
     */
    public static void loadCircleResource(Context context, int res, ImageView imageView) {
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.conner_white)
                .error(R.drawable.conner_white)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CircleCropTransformation());
        Glide.with(context).load(res)
                .apply(options)
                .into(imageView);
    }

    public static void loadCircleUrl(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.conner_white)
                .error(R.drawable.conner_white)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CircleCropTransformation());
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * The radius is in dp; CircleTransformation converts it to pixels and rounds the corners after
     * its own center crop, and its key makes each radius cache separately.
     */
    public static void loadRoundedCorners(Context context, int radius, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.bg_shape_pname_bg)
                .error(R.color.white)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transform(new CircleTransformation(radius));
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
