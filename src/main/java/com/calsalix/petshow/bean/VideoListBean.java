package com.calsalix.petshow.bean;

import java.util.ArrayList;

/**
 * One page of a server video list; lastPage is true on the last one.
 */
public class VideoListBean {
    public boolean lastPage;
    public ArrayList<MediaDetailsInfo> videoList;

    public boolean isLastPage() {
        return lastPage;
    }

    public ArrayList<MediaDetailsInfo> getVideoList() {
        return videoList;
    }
}
