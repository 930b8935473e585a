/*
 * Shows collected wallpapers in a three-column grid, sizing each cell from the screen width and
 * loading a cover with rounded corners. displayType 0 picks the preview URL and shows the play
 * icon; other values load the still image URL.
 */
package com.calsalix.petshow.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calsalix.petshow.R;
import com.calsalix.petshow.adUtils.DensityUtils;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseViewHolder;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.utils.ImageLoader;

import java.util.List;

/**
 * Description: 收藏--壁纸列表
 */
public class MyCollectWallpaperListAdapter extends BaseQuickAdapter<MediaDetailsInfo, BaseViewHolder> {
    public int displayType = 0;

    public MyCollectWallpaperListAdapter(List<MediaDetailsInfo> data, int type) {
        super(R.layout.item_my_collect_wallpaper_list, data);
        this.displayType = type;
    }

    @Override
    public void convert(BaseViewHolder helper, MediaDetailsInfo item) {
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Three cells share the width left after four 10dp gaps, and the height is 1.5 times the
        // width. Example: with a 1080px screen and 10dp equal to 30px, the width is (1080 − 120) /
        // 3 = 320 and the height is 480.
        int imageWidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 10.0F) * 4) / 3;
        layoutParams.width = imageWidth;
        layoutParams.height = imageWidth * 3 / 2;
        relativeLayout.setLayoutParams(layoutParams);
        System.out.println("重新绘制宽高：" + layoutParams.width + "\t" + layoutParams.height);
        helper.setVisible(R.id.img_play, displayType == 0);
        ImageLoader.loadRoundedCorners(mContext, 5, displayType == 0 ? item.getVisitUrl() : item.getImgUrl(), (ImageView) helper.getView(R.id.img_cover));
    }

}
