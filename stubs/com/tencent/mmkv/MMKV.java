// Stand-in for Tencent MMKV (its native library does not load on a JVM): initialize makes the
// storage folder and returns its path; the app stores nothing through MMKV itself.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
