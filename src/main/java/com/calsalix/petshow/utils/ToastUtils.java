/*
 * Shows text messages through one shared static Toast, reusing it on later calls by updating its
 * text and duration.
 */
package com.calsalix.petshow.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static Toast toast;

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        // Messages longer than 10 characters get LENGTH_LONG, so an 11-character message shows
        // long and a 10-character one shows short.
        int duration = (msg.length() > 10) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.show();
    }

}
