package com.calsalix.petshow.bean;

/**
 * The server's answer to a login. memberId is the user id and also the token; v_t is the
 * membership end the pay check last reported.
 */
public class LoginBean {
    public String memberId;
    public String openId;
    public long v_t;

    public String getMemberId() {
        return memberId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setV_t(long v_t) {
        this.v_t = v_t;
    }
}
