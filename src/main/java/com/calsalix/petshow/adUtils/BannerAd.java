package com.calsalix.petshow.adUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sntech.ads.AdPlaceholder;

/**
 * A banner ad slot: the ad SDK's view (a stand-in placeholder) in the given container.
 */
public class BannerAd {
    public Context context;
    public boolean autoShow;
    public View adView;

    public BannerAd(Context context) {
        this.context = context;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /**
     * Loads the ad of the slot; with auto-show on it goes into the container straight away.
     */
    public void loadAd(FrameLayout container, String adId) {
        adView = AdPlaceholder.create(context, adId);
        if (autoShow) {
            container.removeAllViews();
            container.addView(adView);
        }
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
