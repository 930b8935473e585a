package com.calsalix.petshow.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.calsalix.petshow.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Plays the ring rows' tracks from a cache of fetched tracks (the cache dir's "audio" folder), one
 * at a time.
 */
public class CacheUtils {
    public static MediaPlayer player;
    /**
     * Counts the stops; a track still being fetched plays only if no stop came meanwhile.
     */
    public static int generation;

    /**
     * Fetches the track into the cache unless it is there, and plays it. Called on a worker
     * thread.
     */
    public static void playAudio(String url, Context context) {
        int ticket;
        synchronized (CacheUtils.class) {
            stopPlay();
            ticket = generation;
        }
        try {
            File file = new File(cacheDir(context), url.substring(url.lastIndexOf('/') + 1));
            if (!file.exists()) {
                File part = new File(file.getPath() + ".part");
                try (Response response = ImageDownloader.getInstance().client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                part.renameTo(file);
            }
            synchronized (CacheUtils.class) {
                if (ticket != generation) {
                    return;
                }
                player = new MediaPlayer();
                player.setDataSource(file.getPath());
                player.setLooping(true);
                player.prepare();
                player.start();
            }
        } catch (IOException e) {
            Log.e("CacheUtils", "playAudio: " + url, e);
        }
    }

    public static synchronized void stopPlay() {
        generation++;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static void showLoading() {
        ToastUtils.showToast(MyApplication.getInstance(), "加载中...");
    }

    public static void clear() {
        clearCache();
    }

    /**
     * Stops the track and empties the cache of fetched tracks.
     */
    public static void clearCache() {
        stopPlay();
        File[] files = cacheDir(MyApplication.getInstance()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        return dir;
    }
}
