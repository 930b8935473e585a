package com.calsalix.petshow.bean;

/**
 * The app config from the server. The defaults stand while none is stored; forceAdICount is a
 * divisor, so it never defaults to 0.
 */
public class MyAppServerConfigInfo {
    public int showBounced;
    public String value = "0";
    public int forceLogin;
    public int sendCoupon;
    public int forceAdICount = 5;

    public int getShowBounced() {
        return showBounced;
    }

    public String getValue() {
        return value;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    public int getSendCoupon() {
        return sendCoupon;
    }

    public int getForceAdICount() {
        return forceAdICount;
    }
}
