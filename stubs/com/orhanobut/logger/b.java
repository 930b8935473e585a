// Stand-in for the Logger library's entry (obfuscated name b): writes to android.util.Log.
package com.orhanobut.logger;

import android.util.Log;

public class b {

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
