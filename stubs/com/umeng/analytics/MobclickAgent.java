// Stand-in for the Umeng analytics SDK (analytics is not rebuilt): page events are only logged.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onPageStart(String page) {
        Log.d("MobclickAgent", "page start " + page);
    }
}
