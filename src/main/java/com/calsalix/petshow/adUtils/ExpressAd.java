package com.calsalix.petshow.adUtils;

import android.content.Context;

/**
 * A feed (express) ad slot: like a banner, but it goes into its container as soon as it loads.
 */
public class ExpressAd extends BannerAd {

    public ExpressAd(Context context) {
        super(context);
        setAutoShow(true);
    }
}
