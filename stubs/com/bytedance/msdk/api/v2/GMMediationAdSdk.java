// Stand-in for the GroMore ad mediation SDK (ads are not rebuilt): there is no remote ad config to
// wait for, so it always counts as loaded.
package com.bytedance.msdk.api.v2;

public class GMMediationAdSdk {

    public static boolean configLoadSuccess() {
        return true;
    }
}
