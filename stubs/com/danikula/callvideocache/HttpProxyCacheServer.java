// Stand-in for the app's video proxy cache library (HttpProxyCacheServer, built with its Builder):
// preload keeps the start of a video in the cache dir, within the size and file-count limits.
package com.danikula.callvideocache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * No localhost proxy runs in this stub, unlike the library's HttpProxyCacheServer, which serves
 * each video through a local proxy URL and caches what it streams; here the cache fills only
 * through preload.
 */
public class HttpProxyCacheServer {
    public final File cacheDir;
    public final long maxSize;
    public final int maxCount;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "video-preload");
        thread.setDaemon(true);
        return thread;
    });

    HttpProxyCacheServer(File cacheDir, long maxSize, int maxCount) {
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    /** The file holding a URL's cached start. */
    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(cacheDir, new BigInteger(1, digest).toString(16));
        } catch (Exception ex) {
            return new File(cacheDir, Integer.toHexString(url.hashCode()));
        }
    }

    /** Caches the first megabytes of the video in the background (whole if shorter); returns at once. */
    public void preload(final String url, final int megabytes) {
        executor.execute(() -> {
            File file = cacheFile(url);
            if (file.exists() || !(cacheDir.isDirectory() || cacheDir.mkdirs())) {
                return;
            }
            long limit = Math.min(maxSize, megabytes * 1024L * 1024L);
            File part = new File(cacheDir, file.getName() + ".download");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int read;
                    while (total < limit && (read = in.read(buffer, 0, (int) Math.min(buffer.length, limit - total))) != -1) {
                        out.write(buffer, 0, read);
                        total += read;
                    }
                }
                if (part.renameTo(file)) {
                    trim();
                }
            } catch (Exception ex) {
                part.delete();
            }
        });
    }

    /** Deletes the oldest files until both limits hold. */
    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        int count = files.length;
        for (File f : files) {
            if (size <= maxSize && count <= maxCount) {
                break;
            }
            size -= f.length();
            count--;
            f.delete();
        }
    }

    public static class Builder {
        private final Context context;
        private long maxSize = 512L * 1024L * 1024L;
        private int maxCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** The most bytes the cache keeps. */
        public Builder maxCacheSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** The most videos the cache keeps. */
        public Builder maxCacheFilesCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(new File(context.getCacheDir(), "video-cache"), maxSize, maxCount);
        }
    }
}
