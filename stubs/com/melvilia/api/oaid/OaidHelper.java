// Stand-in for the task SDK's OAID reader. Phone makers' advertising-id services are not
// rebuilt: the device's ANDROID_ID stands for the OAID, and a device without one reports an error.
package com.melvilia.api.oaid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class OaidHelper {
    public static void getOaid(Context context, OaidCallback callback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            callback.onOAIDGetError(new IllegalStateException("no device id"));
        } else {
            callback.onOAIDGetComplete(id);
        }
    }
}
