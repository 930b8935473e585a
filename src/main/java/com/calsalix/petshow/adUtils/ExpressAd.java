package com.calsalix.petshow.adUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sntech.ads.AdPlaceholder;

/**
 * A feed (express) ad slot: the ad SDK's view (a stand-in placeholder) in the given container.
 */
public class ExpressAd {
    public Context context;
    public View adView;

    public ExpressAd(Context context) {
        this.context = context;
    }

    public void loadAd(FrameLayout container, String adId) {
        adView = AdPlaceholder.create(context, adId);
        container.removeAllViews();
        container.addView(adView);
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
