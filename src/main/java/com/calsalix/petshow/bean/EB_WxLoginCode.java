package com.calsalix.petshow.bean;

/**
 * EventBus: the WeChat auth code to exchange with the server.
 */
public class EB_WxLoginCode {
    public String code;

    public EB_WxLoginCode(String code) {
        this.code = code;
    }
}
