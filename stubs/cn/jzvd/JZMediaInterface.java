// Stand-in for JiaoZiVideoPlayer's media engine (cn.jzvd.JZMediaInterface): drives the player's
// VideoView.
package cn.jzvd;

import android.net.Uri;

public class JZMediaInterface {
    public final Jzvd jzvd;

    public JZMediaInterface(Jzvd jzvd) {
        this.jzvd = jzvd;
    }

    public void start(Uri uri) {
        jzvd.videoView.setVideoURI(uri);
        jzvd.videoView.start();
    }

    /** Stops playback and frees the media player; the player can start again with startVideo. */
    public void release() {
        jzvd.videoView.stopPlayback();
        if (jzvd.mediaInterface == this) {
            jzvd.mediaInterface = null;
        }
    }
}
