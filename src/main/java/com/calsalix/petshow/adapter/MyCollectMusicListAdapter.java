package com.calsalix.petshow.adapter;

import android.widget.ImageView;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseViewHolder;
import com.calsalix.petshow.bean.MusicBean;
import com.calsalix.petshow.utils.CacheUtils;
import com.calsalix.petshow.utils.ImageLoader;

import java.util.List;

/**
 * Description: 音乐列表Adapter
 */
public class MyCollectMusicListAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {

    /**
     * -1 means no row is selected and nothing is playing.
     */
    public int selectedPosition = -1;

    public MyCollectMusicListAdapter(List<MusicBean> data) {
        super(R.layout.item_music_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MusicBean item) {
        helper.setText(R.id.tv_title, item.getMuTitle());
        helper.setText(R.id.tv_author, item.getSigner());
        helper.setText(R.id.tv_listenCount, item.getListenCount());
        // The description must be non-null, because it is trimmed before display.
        helper.setText(R.id.tv_description, item.getMuDesc().trim());
        helper.addOnClickListener(R.id.ll_collect);
        helper.addOnClickListener(R.id.ll_download);
        helper.addOnClickListener(R.id.ll_setRing);
        // Only the selected row shows this view. Selection changes therefore need that row
        // rebound.
        helper.setVisible(R.id.ll_action, helper.getLayoutPosition() == selectedPosition);
        helper.getView(R.id.img_collect).setSelected(item.isLike());
        helper.setText(R.id.tv_collect, item.isLike() ? "取消收藏" : "收藏");
        ImageLoader.loadRoundedCorners(mContext, 7, item.getMuImg(), (ImageView) helper.getView(R.id.img_cover));
    }

    /**
     * Tapping the selected row clears the selection and stops playback. Tapping another row moves
     * the selection and plays that row's audio.
     */
    public void toggleSelected(int position) {
        int previousPosition = selectedPosition;
        if (previousPosition == position) { // 取消选中
            selectedPosition = -1;
            notifyItemChanged(position);//局部刷新
            CacheUtils.stopPlay();
        } else { // 有其他的选中
            // The previous row is refreshed too, so its playing indicator hides.
            if (previousPosition != -1) {
                selectedPosition = position;
                notifyItemChanged(previousPosition);
                notifyItemChanged(selectedPosition);
            } else {
                selectedPosition = position;
                notifyItemChanged(position);
            }
            //播放
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread and reads the item at the tapped position only when
                    // the thread starts.
                    CacheUtils.playAudio(getData().get(position).getAudioUrl(), mContext);
                }
            }).start();
        }

    }

}
