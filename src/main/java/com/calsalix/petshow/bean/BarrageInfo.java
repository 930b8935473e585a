package com.calsalix.petshow.bean;

/**
 * One line of the VIP page's barrage: who bought what.
 */
public class BarrageInfo {
    public String nickName;
    public String content;
}
