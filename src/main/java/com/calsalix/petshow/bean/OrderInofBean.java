/*
 * Two-level holder for a created order: the outer bean has the order number, and the nested
 * OrderInfoBean has the pay parameters, all kept as text.
 */
package com.calsalix.petshow.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A new order: its number and what the WeChat or Alipay SDK needs to pay it.
 */
public class OrderInofBean {
    public String order_no;
    public OrderInfoBean order_info;

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public String getOrder_no() {
        return order_no;
    }

    /**
     * Every field is a String with a getter only; any field the server leaves out stays null.
     */
    public static class OrderInfoBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        /**
         * package is a Java keyword, so Gson maps the JSON key "package" onto packageX through
         * this annotation.
         */
        @SerializedName("package")
        public String packageX;
        public String sign;
        public String orderString;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public String getOrderString() {
            return orderString;
        }
    }
}
