// Stand-in for the project's attribution module (lib_track): no analytics service is reached; it
// logs the channel in debug mode.
package com.calsalix.lib_track;

import android.content.Context;
import android.util.Log;

public class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();

    public boolean debugMode;

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void init(Context context, AdChannel channel) {
        if (debugMode) {
            Log.d("TrackManager", "init " + context.getPackageName() + " channel " + channel);
        }
    }
}
