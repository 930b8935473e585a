/*
 * Shows a progress dialog that cannot be cancelled while a remote file is fetched into the app's
 * external files directory, then reports the local path or an error to the listener and closes.
 * startDownload runs from the constructor. It returns early for input that does not start with
 * "http" and for files already on disk. Otherwise it hands the URL to ImageDownloader and relays
 * its progress, error and completion callbacks onto the UI thread. A completed .mp4 file goes
 * through MediaSaver, and the Uri that comes back is turned into a path by MediaPathResolver. The
 * context must be an Activity, because it is cast for runOnUiThread.
 */
package com.calsalix.petshow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calsalix.petshow.R;
import com.calsalix.petshow.utils.ImageDownloader;
import com.calsalix.petshow.utils.MediaPathResolver;
import com.calsalix.petshow.utils.MediaSaver;

import java.io.File;

/**
 * 下载提示弹窗dialog
 */
public class DownloadDialog {
    public Context context;
    public Dialog dialog;
    public View contentView;
    public String url;
    public DownloadDialogListener listener;
    public TextView progressText;
    public ProgressBar progressBar;

    public DownloadDialog(Context context, String url, DownloadDialogListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
        startDownload();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public final void startDownload() {
        dialog = new Dialog(context, R.style.DialogTheme);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        progressText = contentView.findViewById(R.id.tv_progress);
        progressBar = contentView.findViewById(R.id.progressBar);

        dialog.show();

        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        // Neither back press nor an outside touch closes this dialog. Each code path below calls
        // the listener and then dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        // Input not starting with "http" (a check that https also passes) is treated as already
        // local and handed back unchanged.
        if (!url.startsWith("http")) {
            listener.onFinished(url);
            dismissDialog();
            return;
        }

        String filename = "";
        // The filename is the text after the last slash, so a url ending in "/clips/b.mp4" gives
        // "b.mp4". Any query string after that slash stays part of the name.
        if (url.lastIndexOf("/") > 0) {
            filename = url.substring(url.lastIndexOf("/") + 1);
        }
        // The app-specific external directory is created if it is missing, and the target path is
        // built inside it.
        String saveFile = context.getExternalFilesDir(null).getPath();
        if (!new File(saveFile).exists()) {
            new File(saveFile).mkdir();
        }
        saveFile = context.getExternalFilesDir(null).getPath() + "/" + filename;

        // A file with the same name already on disk is returned without downloading, so its
        // existing content is reused.
        if (new File(saveFile).exists()) {
            listener.onFinished(saveFile);
            dismissDialog();
            return;
        }

        String finalFilename = filename;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageDownloader.getInstance().download(url, context.getExternalFilesDir(null).getPath(), finalFilename, new ImageDownloader.DownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The same progress integer is shown as a percent label and set on
                                // the bar.
                                progressText.setText(progress + "%");
                                progressBar.setProgress(progress);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the exception message is passed on, and
                                // Throwable.getMessage() can be null.
                                listener.onError(e.getMessage());
                                dismissDialog();
                            }
                        });
                    }

                    @Override
                    public void onComplete(File file) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //视频
                                if (file.getPath().endsWith(".mp4")) {
                                    // For video, the reported path is the one resolved from the
                                    // Uri that MediaSaver returns, not the path of the downloaded
                                    // file.
                                    Uri videoFile = MediaSaver.saveVideo(context, file.getAbsolutePath());
                                    Log.d("download", "saveVideoToAlbum() videoFile = [" + videoFile.toString() + "]");
                                    listener.onFinished(MediaPathResolver.resolve(context, videoFile));
                                } else {
                                    listener.onFinished(file.getPath());
                                }
                                dismissDialog();
                            }
                        });
                    }
                });
            }
        });

    }


    public interface DownloadDialogListener {

        void onFinished(String path);

        void onError(String msg);
    }
}
