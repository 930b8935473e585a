package com.calsalix.petshow.adUtils;

import android.content.Context;

/**
 * Fetches the ad slots' configuration. The ad SDK is a stand-in with no configuration, so there is
 * nothing to fetch.
 */
public class AdConfigHelper {

    public static void init(Context context) {
    }
}
