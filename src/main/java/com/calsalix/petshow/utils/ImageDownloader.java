/*
 * Downloads a URL to a named file under a directory on OkHttp's background threads and reports
 * progress, failure or completion to a listener. getInstance lazily creates one shared downloader,
 * so calls made through it share one OkHttpClient. Listener methods run on OkHttp's callback
 * thread, not the main thread, so callers that touch views must post back to it themselves.
 */
package com.calsalix.petshow.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDownloader {
    public final OkHttpClient client;
    public static ImageDownloader instance;

    public static ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    public ImageDownloader() {
        this.client = new OkHttpClient();
    }

    /**
     * 开始下载图片
     * @param url 图片的URL
     * @param localPath 本地保存路径
     * @param listener 下载监听器
     */

    public void download(final String url, final String localPath, final String name, final DownloadListener listener) {
        // The builder throws on a malformed URL before anything is queued.
        Request request = new Request.Builder()
                .url(url)
                .build();

        new OkHttpClient();
        this.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buff = new byte[2048];
                int len = 0;
                long current = 0;
                InputStream is = null;
                FileOutputStream fos = null;

                // A non-2xx status is reported as an IOException carrying the code, and the body
                // is closed because it will not be read.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onError(new IOException("HTTP " + response.code()));
                    return;
                }
                File file = new File(localPath);
                // Missing folders are created; if that fails, opening the file throws and the
                // catch below reports it.
                if (!file.exists()) {
                    file.mkdirs();
                }
                // An existing file with the same name is overwritten.
                File file1 = new File(file, name);
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file1);
                    while ((len = is.read(buff)) != -1) {
                        fos.write(buff, 0, len);
                        current += len;
                        // Progress is bytes read over total length times 100: 1,024 of 4,096 bytes
                        // gives 25.
                        listener.onProgress((int) (current * 1.0f / total * 100));
                    }
                    fos.flush();
                    // 下载完成
                    listener.onComplete(file1);
                } catch (Exception e) {
                    // A partial file would be taken as already downloaded next time.
                    file1.delete();
                    listener.onError(e);
                } finally {
                    // Both streams are closed whatever happened, and errors while closing are
                    // swallowed because the listener has already been told the outcome.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 下载监听器接口
     */
    public interface DownloadListener {
        /**
         * Called after each chunk is written, with a percentage.
         */
        void onProgress(int progress);
        void onError(Exception e);
        void onComplete(File file);
    }

}
