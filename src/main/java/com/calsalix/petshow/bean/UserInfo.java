package com.calsalix.petshow.bean;

/**
 * The user as the server describes it. memberStatus "1" is a member until memberEnd (epoch ms).
 */
public class UserInfo {
    public String memberStatus;
    public long memberEnd;
    public boolean visitor;
    public String phoneNum;
    public String iconPath;
    public String nikeName;

    public String getMemberStatus() {
        return memberStatus;
    }

    public long getMemberEnd() {
        return memberEnd;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getNikeName() {
        return nikeName;
    }
}
