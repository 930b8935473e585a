package com.melvilia.task.sdk;

import android.content.Context;

/**
 * The task centre's web screen: its pages open in the app's own web screen,
 * com.calsalix.petshow.activity.WebViewActivity.
 */
public class WebViewActivity {

    /**
     * Opens a task centre page.
     */
    public static void open(Context context, String url) {
        com.calsalix.petshow.activity.WebViewActivity.startWithUrl(context, url);
    }

    /**
     * Opens a task page. The app's web screen has a single title mode, so hideTitle is not
     * passed on.
     */
    public static void open(Context context, String url, boolean hideTitle) {
        open(context, url);
    }
}
