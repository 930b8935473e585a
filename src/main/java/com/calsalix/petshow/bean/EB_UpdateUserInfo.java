package com.calsalix.petshow.bean;

/**
 * EventBus: the user info changed and should be shown again.
 */
public class EB_UpdateUserInfo {
    public boolean update;

    public EB_UpdateUserInfo(boolean update) {
        this.update = update;
    }
}
