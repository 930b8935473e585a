/*
 * Binds each MediaDetailsInfo to an item_media_cover cell. isVideo decides both which URL is
 * loaded and whether the play mark shows, and a subclass changes only that decision.
 */
package com.calsalix.petshow.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseViewHolder;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.utils.ImageLoader;

import java.util.List;

/**
 * Description: 首页媒体网格Adapter. A video shows its cover (visitUrl) with a play mark, an image
 * the picture itself (imgUrl).
 */
public class HomeListAdapter extends BaseQuickAdapter<MediaDetailsInfo, BaseViewHolder> {

    public HomeListAdapter(List<MediaDetailsInfo> data) {
        super(R.layout.item_media_cover, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MediaDetailsInfo item) {
        boolean video = isVideo(item);
        ImageLoader.loadRoundedCorners(mContext, 5, video ? item.getVisitUrl() : item.getImgUrl(), (ImageView) helper.getView(R.id.img_cover));
        // The play mark is set on every bind, both ways, so a recycled video cell reused for an
        // image hides it again.
        helper.setVisible(R.id.tv_play_mark, video);
    }

    /**
     * A record counts as a video when its movUrl is neither null nor empty; otherwise its imgUrl
     * is shown.
     */
    public boolean isVideo(MediaDetailsInfo item) {
        return !TextUtils.isEmpty(item.getMovUrl());
    }
}
