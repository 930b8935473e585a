package com.calsalix.petshow.adUtils;

import android.content.Context;

import com.calsalix.petshow.interfacers.InitCallback;

/**
 * Sets up the ad SDK's mediation. The SDK is a stand-in that needs no set-up, so it is ready at
 * once.
 */
public class AdSdkInitializer {

    public static void init(Context context, InitCallback callback) {
        callback.success();
    }
}
