/*
 * Runs a video live wallpaper. The chosen path is stored in the "live_wallpaper" preferences by
 * setVideoPath() from any context and read by getVideoPath() inside the service. Each VideoEngine
 * builds a player when its surface appears, pauses it while hidden, rebuilds it on showing again
 * if the stored path has changed, and releases it when the surface goes.
 */
package com.calsalix.petshow.service;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.calsalix.petshow.R;

import java.io.IOException;

/**
 * The live wallpaper: loops the chosen video (the start video until one is chosen), silent, on the
 * wallpaper's surface.
 */
public class LiveWallpaperService extends WallpaperService {

    public static final String PREFS = "live_wallpaper";

    /**
     * Whether the current live wallpaper comes from the given package.
     */
    public static boolean isWallpaperSet(Context context, String packageName) {
        // getWallpaperInfo is null for a static wallpaper, which gives false.
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && packageName.equals(info.getPackageName());
    }

    public static void setVideoPath(Context context, String path) {
        // apply() writes in the background; a running engine picks up the new path the next time
        // it becomes visible.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("video_path", path).apply();
    }

    public String getVideoPath() {
        return getSharedPreferences(PREFS, MODE_PRIVATE).getString("video_path",
                "android.resource://" + getPackageName() + "/" + R.raw.start);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {
        public MediaPlayer player;
        /**
         * The path the current player was built from; onVisibilityChanged compares it with the
         * stored one.
         */
        public String playing;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            play(holder);
        }

        /**
         * A video chosen while the wallpaper was already set takes over when it shows again.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            if (!visible) {
                if (player != null) {
                    player.pause();
                }
            } else if (!getVideoPath().equals(playing)) {
                play(getSurfaceHolder());
            } else if (player != null) {
                player.start();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            release();
        }

        public void play(SurfaceHolder holder) {
            // Releases any previous player first, so each engine holds at most one.
            release();
            playing = getVideoPath();
            player = new MediaPlayer();
            try {
                // The surface must be set before prepare, or the video has nowhere to render.
                player.setSurface(holder.getSurface());
                player.setDataSource(LiveWallpaperService.this, Uri.parse(playing));
                player.setLooping(true);
                player.setVolume(0, 0);
                player.prepare();
                player.start();
            } catch (IOException e) {
                Log.e("LiveWallpaperService", "play: " + playing, e);
            }
        }

        public void release() {
            if (player != null) {
                // Set to null so later visibility changes skip the freed player.
                player.release();
                player = null;
            }
        }
    }
}
