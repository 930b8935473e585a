// Stand-in for the Tencent GDT ad SDK's settings (ads are not rebuilt): no ads are fetched, so the
// personalised-ads state goes nowhere.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    public static void setPersonalizedState(int state) {
    }
}
