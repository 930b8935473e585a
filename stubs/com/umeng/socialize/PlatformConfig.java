// Stand-in for the Umeng share SDK (sharing platforms are not rebuilt): the keys go nowhere.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
