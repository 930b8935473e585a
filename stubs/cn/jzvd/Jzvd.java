// Stand-in for the JiaoZiVideoPlayer base view (cn.jzvd.Jzvd): a plain player that plays a URL in
// an android.widget.VideoView. j() releases every player, as the app calls it when leaving a page.
package cn.jzvd;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Jzvd extends FrameLayout {
    /** Every player built so far; weak, so a dropped page's player can be collected. */
    private static final List<WeakReference<Jzvd>> PLAYERS = new ArrayList<>();

    public String url;
    /** Set while a video plays; null before startVideo and after release. */
    public JZMediaInterface mediaInterface;
    public VideoView videoView;

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        PLAYERS.add(new WeakReference<>(this));
    }

    public void setUp(String url, String title, int screen) {
        this.url = url;
    }

    public void startVideo() {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (mediaInterface != null) {
            mediaInterface.release();
        }
        mediaInterface = new JZMediaInterface(this);
        mediaInterface.start(Uri.parse(url));
    }

    /** Stops and releases every player. */
    public static void j() {
        for (WeakReference<Jzvd> ref : new ArrayList<>(PLAYERS)) {
            Jzvd player = ref.get();
            if (player == null) {
                PLAYERS.remove(ref);
            } else if (player.mediaInterface != null) {
                player.mediaInterface.release();
            }
        }
    }
}
