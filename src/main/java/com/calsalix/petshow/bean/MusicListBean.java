package com.calsalix.petshow.bean;

import java.util.ArrayList;

/**
 * One page of a server music list; lastPage is true on the last one.
 */
public class MusicListBean {
    public boolean lastPage;
    public ArrayList<MusicBean> musicList;

    public boolean isLastPage() {
        return lastPage;
    }

    public ArrayList<MusicBean> getMusicList() {
        return musicList;
    }
}
