package com.calsalix.petshow.adapter;

import com.calsalix.petshow.bean.MediaDetailsInfo;

import java.util.List;

/**
 * Description: 分类媒体网格Adapter. The same cell as HomeListAdapter; the list's type (0 video,
 * else image) decides which picture each cell shows.
 */
public class CategoryChildListAdapter extends HomeListAdapter {
    public int type = 0;

    public CategoryChildListAdapter(List<MediaDetailsInfo> data, int type) {
        super(data);
        this.type = type;
    }

    @Override
    public boolean isVideo(MediaDetailsInfo item) {
        return type == 0;
    }
}
