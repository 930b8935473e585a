package com.calsalix.petshow.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.calsalix.petshow.utils.ImageLoader;

/**
 * The app's video player: the standard JiaoZi player with a cover image loaded from a URL.
 */
public class MyVideoPlayer extends JzvdStd {

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverImageUrl(String url) {
        ImageLoader.loadWithColorPlaceholder(getContext(), url, posterImageView);
    }
}
