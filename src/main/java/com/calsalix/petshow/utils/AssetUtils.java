/*
 * Reads bundled asset text, builds asset GIF URLs, and supplies a lasting client id.
 * getOrCreateRandomId tries the id stored through PrefsStore, then the device id, then a generated
 * one, and saves its result so later calls return the same value.
 */
package com.calsalix.petshow.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calsalix.petshow.net.utils.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class AssetUtils {

    /**
     * 从asset路径下获取本地文件
     * 传入文件名，不带后缀
     */
    public static String readAssetText(Context context, String fileName) {
        // Adds ".txt" to the given name, reads the stream into one buffer sized by available(),
        // and decodes it as UTF-8. On IOException it returns the fixed error message instead of
        // throwing.
        try {
            InputStream is = context.getAssets().open(fileName + ".txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "读取错误，请检查文件名";
        }
    }

    public static int getVersionCode() {
        return 3;
    }

    public static String getGifAssetUrl(String s) {
        return "file:///android_asset/" + s + ".gif";
    }

    public static String getOrCreateRandomId(Context context) {
        if (!TextUtils.isEmpty(PrefsStore.getRandomId(context))) {
            return PrefsStore.getRandomId(context);
        }
        String deviceId = DeviceInfo.getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            PrefsStore.setRandomId(context, deviceId);
            return deviceId;
        }
        // Used only when neither a stored id nor a device id exists: 16 characters, each drawn
        // from these 62 letters and digits, so nextInt(62) returning 0 picks 'a' and 61 picks '9'.
        String baseString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random mRandom = new Random();
        StringBuffer mStringBuffer = new StringBuffer();
        for (int i = 0; i < 16; i++) {
            mStringBuffer.append(baseString.charAt(mRandom.nextInt(baseString.length())));
        }
        PrefsStore.setRandomId(context, mStringBuffer.toString());
        return mStringBuffer.toString();
    }

}
