/*
 * Checks through reflection whether the support-library NotificationCompat.Builder class can be
 * loaded and has a public (Context, String) constructor, and returns true only if both are found.
 */
package com.calsalix.petshow.call.utils;

import android.content.Context;

import java.lang.reflect.Constructor;

/**
 * 检测 support 库中 NotificationCompat.Builder(Context, String) 构造方法是否可用
 */
public class NotificationCompatChecker {
    public static boolean isNotificationCompatPresent(){
        try {
            //strictly check only one method
            Constructor<?> constructor = Class
                    .forName("android.support.v4.app.NotificationCompat$Builder")
                    .getConstructor(Context.class,String.class);

            if (constructor != null) {
                return true;
            }
        }
        catch (Exception e) {
            // Any reflection failure, such as a missing class or a missing constructor, ends here
            // and yields false.
            return false;
        }

        return false;
    }
}
