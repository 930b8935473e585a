package com.melvilia.task.pro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.R;

/**
 * The task centre's preferences, toasts and page URLs.
 */
public class StorageUtils {
    public static final String PREFS_NAME = "melvilia_task";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the title of the page about to open for TaskManager.getTitle; nothing reads the type.
     */
    public static void prepare(Context context, String title, int pageType) {
        putString(context, "title", title);
    }

    /**
     * A task page path ("home", "tasks/7") on the server_base_url setting under "task/", or a full
     * page URL, with the stored ids of the media, app, channel, user and device as query values.
     */
    public static String buildUrl(String path) {
        Context context = MyApplication.getInstance();
        String base = path.startsWith("http") ? path
                : context.getString(R.string.server_base_url) + "task/" + path;
        SharedPreferences sp = prefs(context);
        Uri.Builder builder = Uri.parse(base).buildUpon();
        for (String key : new String[]{"media_id", "app_key", "channel", "user_id", "oaid"}) {
            builder.appendQueryParameter(key, sp.getString(key, ""));
        }
        return builder.appendQueryParameter("task_type", String.valueOf(sp.getInt("task_type", -1)))
                .build().toString();
    }
}
