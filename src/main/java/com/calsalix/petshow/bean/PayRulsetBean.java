package com.calsalix.petshow.bean;

/**
 * A paid order's result: v_t is the membership end (epoch ms) as text.
 */
public class PayRulsetBean {
    public String v_t;

    public String getV_t() {
        return v_t;
    }
}
