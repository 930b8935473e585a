// Stand-in for the SNADS ad SDK's entry (ads are not rebuilt): initSDK only logs.
package com.sntech.ads;

import android.content.Context;
import android.util.Log;

public class SNADS {

    public static void initSDK(Context context, String channel, String appId) {
        Log.d("SNADS", "initSDK channel " + channel + " app " + appId);
    }
}
