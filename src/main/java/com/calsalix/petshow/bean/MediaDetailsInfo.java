package com.calsalix.petshow.bean;

import java.io.Serializable;

/**
 * One video or picture as the server lists it. layoutType 0 is content, any other value an ad
 * slot; type is "0" for a video and "1" for a picture.
 */
public class MediaDetailsInfo implements Serializable {
    public String id;
    public String visitUrl;
    public String movUrl;
    public String title;
    public String imgUrl;
    public String authorName;
    public boolean like;
    public int layoutType;
    public String type;
    public String mAdId;

    public String getId() {
        return id;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public String getMovUrl() {
        return movUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getmAdId() {
        return mAdId;
    }
}
