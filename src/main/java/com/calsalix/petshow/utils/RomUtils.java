package com.calsalix.petshow.utils;

import android.os.Build;

public class RomUtils {

    /**
     * Vendor ROMs that handle overlay windows their own way (no toast-type overlays).
     */
    public static final String[] SPECIAL_MANUFACTURERS = {"xiaomi", "huawei", "honor", "oppo", "vivo", "meizu"};

    public static boolean isSpecialRom() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String name : SPECIAL_MANUFACTURERS) {
            if (manufacturer.contains(name)) {
                return true;
            }
        }
        return false;
    }
}
