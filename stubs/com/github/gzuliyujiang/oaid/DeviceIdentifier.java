// Stand-in for the Android_CN_OAID device-id library's registration (obfuscated name b): no vendor
// id service exists here, so registering does nothing.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class b {

    public static void e(Application application) {
    }
}
