// Stand-in for AndroidUtilCode's app helper (obfuscated name a_2): the app's package name.
package com.blankj.utilcode.util;

import com.calsalix.petshow.MyApplication;

public class a_2 {

    public static String a() {
        return MyApplication.getInstance().getPackageName();
    }
}
