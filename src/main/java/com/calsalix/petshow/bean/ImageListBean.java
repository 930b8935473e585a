package com.calsalix.petshow.bean;

import java.util.ArrayList;

/**
 * One page of a server image list; lastPage is true on the last one.
 */
public class ImageListBean {
    public boolean lastPage;
    public ArrayList<MediaDetailsInfo> photoList;

    public boolean isLastPage() {
        return lastPage;
    }

    public ArrayList<MediaDetailsInfo> getPhotoList() {
        return photoList;
    }
}
