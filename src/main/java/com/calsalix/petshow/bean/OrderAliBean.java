package com.calsalix.petshow.bean;

/**
 * A new Alipay order: the order string for PayTask.payV2 and the order number.
 */
public class OrderAliBean {
    public String order_info;
    public String order_no;

    public String getOrder_info() {
        return order_info;
    }

    public String getOrder_no() {
        return order_no;
    }
}
