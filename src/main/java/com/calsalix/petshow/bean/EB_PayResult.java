package com.calsalix.petshow.bean;

/**
 * EventBus: a pay result, code 0 is paid.
 */
public class EB_PayResult {
    public int code;

    public EB_PayResult(int code) {
        this.code = code;
    }
}
