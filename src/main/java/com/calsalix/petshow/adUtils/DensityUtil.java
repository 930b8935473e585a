package com.calsalix.petshow.adUtils;

import android.content.Context;

/**
 * The same conversions as DensityUtils, under the name the dialogs and the float service use.
 */
public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }
}
