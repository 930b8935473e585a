/*
 * Plain data holder for one ring track: public fields, one getter each, and a setter only for
 * like.
 */
package com.calsalix.petshow.bean;

/**
 * One ring track as the server lists it; like is the current user's collect state.
 */
public class MusicBean {
    public String id;
    public String audioUrl;
    public String muTitle;
    public String signer;
    /**
     * Held as text, not a number, so it is shown as given and cannot be summed or compared
     * numerically without parsing.
     */
    public String listenCount;
    /**
     * Starts as an empty string rather than null, so getMuDesc returns empty unless something
     * writes null into the public field.
     */
    public String muDesc = "";
    public String muImg;
    public boolean like;

    public String getId() {
        return id;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getMuTitle() {
        return muTitle;
    }

    public String getSigner() {
        return signer;
    }

    public String getListenCount() {
        return listenCount;
    }

    public String getMuDesc() {
        return muDesc;
    }

    public String getMuImg() {
        return muImg;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
