// Stand-in for the Android_CN_OAID device-id library's registration: no vendor
// id service exists here, so registering does nothing.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class DeviceIdentifier {

    public static void register(Application application) {
    }
}
