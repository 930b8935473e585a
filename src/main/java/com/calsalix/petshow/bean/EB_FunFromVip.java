package com.calsalix.petshow.bean;

/**
 * EventBus: apply a media item chosen on a VIP path.
 */
public class EB_FunFromVip {
    public String id;
    public String path;
    public int operationType;
    public int mediaType;

    public EB_FunFromVip(String id, String path, int operationType, int mediaType) {
        this.id = id;
        this.path = path;
        this.operationType = operationType;
        this.mediaType = mediaType;
    }
}
