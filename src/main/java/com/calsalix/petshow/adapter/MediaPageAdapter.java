/*
 * Binds each MediaDetailsInfo to a row that is either a video player or a still image, chosen by
 * mediaType, and adds author, title and like state. mediaType and currentPosition are set from
 * outside; currentPosition decides which row starts playing when it is bound, so a change only
 * takes effect once that row is bound again.
 */
package com.calsalix.petshow.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseViewHolder;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.utils.ImageLoader;
import com.calsalix.petshow.widget.MyVideoPlayer;

/**
 * Description: 动态页Adapter
 */
public class MediaPageAdapter extends BaseQuickAdapter<MediaDetailsInfo, BaseViewHolder> {

    /**
     * 0 selects video rows; any other value selects image rows.
     */
    public int mediaType;

    public int currentPosition;

    @Override
    public void convert(BaseViewHolder helper, MediaDetailsInfo item) {
        if (mediaType == 0) {
            ((MyVideoPlayer) helper.getView(R.id.videoPlayer)).setCoverImageUrl(item.getVisitUrl());
            ((MyVideoPlayer) helper.getView(R.id.videoPlayer)).setUp(item.getMovUrl(), item.getTitle(), 0);
            // Only the row at currentPosition starts playing; other video rows are set up but stay
            // idle.
            if (helper.getLayoutPosition() == currentPosition) {
                ((MyVideoPlayer) helper.getView(R.id.videoPlayer)).startVideo();
            }
        } else {
            ImageLoader.loadWithColorPlaceholder(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.icon));
        }
        //作者信息
        if (!TextUtils.isEmpty(item.getAuthorName()))
            helper.setText(R.id.tv_author, "@" + item.getAuthorName());
        //标题
        if (!TextUtils.isEmpty(item.getTitle()))
            helper.setText(R.id.tv_description, "#" + item.getTitle());
        // The collect icon's selected state follows isLike and is set on every bind, so a recycled
        // row does not keep an old state.
        helper.getView(R.id.img_collect).setSelected(item.isLike());
        helper.addOnClickListener(R.id.ll_share);
        helper.addOnClickListener(R.id.ll_collect);
        helper.addOnClickListener(R.id.ll_download);
    }

    protected MediaPageAdapter() {
        super(0, null);
    }

}
