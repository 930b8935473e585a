package com.calsalix.petshow.adUtils;

import com.calsalix.petshow.MyApplication;

/**
 * Preloads ads. The ad SDK is a stand-in whose ads are ready at once, so there is nothing to load.
 */
public class AdLoader {

    public static void init(MyApplication application) {
    }
}
