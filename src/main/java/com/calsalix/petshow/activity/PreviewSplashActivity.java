/*
 * Plays a bundled video in a loop as a splash screen and leaves when img_go is tapped. On
 * completion the video restarts from the beginning. onPause and onResume save and restore the
 * playback position through resumePosition. Tapping starts MainActivity, then LoginByWxActivity
 * with isFromSplash set so the login screen sits on top, and then finishes this screen.
 */
package com.calsalix.petshow.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.calsalix.petshow.MainActivity;
import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity;

public class PreviewSplashActivity extends BaseActivity {
    @BindView(R.id.video_view) public VideoView videoView;
    @BindView(R.id.img_go) public TextView img_go;
    /**
     * Playback position in milliseconds from getCurrentPosition; the first onResume seeks to 0 and
     * starts from the beginning.
     */
    public int resumePosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_splash;
    }

    @Override
    public void initView() {
        baseSetupEnabled = false;
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.start;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback begins only once the player reports it is prepared.
                videoView.start();
            }
        });
        videoView.setVideoURI(Uri.parse(uri));
        // loop the video
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Seeking to 0 and starting again makes the video loop without end.
                videoView.seekTo(0);
                videoView.start();
            }
        });
        img_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PreviewSplashActivity.this,MainActivity.class));
                // Started second so it appears above MainActivity; finish then removes the splash
                // from the back stack.
                startActivity(new Intent(PreviewSplashActivity.this,LoginByWxActivity.class).putExtra("isFromSplash",true));
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved before pausing so onResume can seek back to it.
        resumePosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on first start, when resumePosition is still 0.
        videoView.seekTo(resumePosition);
        videoView.start();
    }
}
