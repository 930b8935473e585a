package com.calsalix.petshow.bean;

/**
 * A VIP package: description, today's and original price in yuan, package type.
 */
public class VipPackageInfo {
    public String memDesc;
    public double todayPrice;
    public double originalPrice;
    public int type;

    public String getMemDesc() {
        return memDesc;
    }

    public double getTodayPrice() {
        return todayPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public int getType() {
        return type;
    }
}
