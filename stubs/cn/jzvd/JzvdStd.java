// Stand-in for JiaoZiVideoPlayer's standard player (cn.jzvd.JzvdStd): the Jzvd player plus a
// poster image shown over the video until it starts.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class JzvdStd extends Jzvd {
    public ImageView posterImageView;

    public JzvdStd(Context context) {
        this(context, null);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        posterImageView = new ImageView(context);
        posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void startVideo() {
        super.startVideo();
        if (mediaInterface != null) {
            posterImageView.setVisibility(GONE);
        }
    }
}
