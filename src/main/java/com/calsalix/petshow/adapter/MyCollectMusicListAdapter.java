package com.calsalix.petshow.adapter;

import com.calsalix.petshow.bean.MusicBean;

import java.util.List;

/**
 * Description: 音乐列表Adapter. The collected tracks show and play as any track list does.
 */
public class MyCollectMusicListAdapter extends MusicListAdapter {

    public MyCollectMusicListAdapter(List<MusicBean> data) {
        super(data);
    }

}
