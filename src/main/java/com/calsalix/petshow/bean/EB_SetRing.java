package com.calsalix.petshow.bean;

/**
 * EventBus: set a track as ringtone; type picks the kind of ring.
 */
public class EB_SetRing {
    public String id;
    public String audioUrl;
    public int type;

    public EB_SetRing(String id, String audioUrl) {
        this.id = id;
        this.audioUrl = audioUrl;
    }
}
