package com.calsalix.petshow.utils;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.calsalix.petshow.service.MyAccessibilityService;

/**
 * Overlay-permission, window and start helpers shared by the activities and the float service.
 */
public class ActivityUtils {

    /**
     * Whether the app may draw over other apps. Below API 23 the permission is granted at install.
     */
    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean checkPermission(Activity activity) {
        return hasOverlayPermission(activity);
    }

    /**
     * Opens the system overlay-permission page for this package; the result comes back to the
     * activity under requestCode.
     */
    public static void requestPermission(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Hides the status bar, so an ad or video that follows covers the whole screen.
     */
    public static void setFullScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Readies the activity before an ad is shown over it: the same full-screen setup.
     */
    public static void prepareActivity(Activity activity) {
        setFullScreen(activity);
    }

    /**
     * Starts the component of the given class: a Service class is started as a service (starting
     * one that already runs only delivers another start command), anything else as an activity.
     */
    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (Service.class.isAssignableFrom(cls)) {
            context.startService(intent);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Whether the user has switched MyAccessibilityService on in the accessibility settings.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName self = new ComponentName(context, MyAccessibilityService.class);
        for (String name : enabled.split(":")) {
            if (self.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }
}
