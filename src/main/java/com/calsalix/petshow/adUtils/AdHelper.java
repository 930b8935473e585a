package com.calsalix.petshow.adUtils;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.bean.EB_FunFromVip;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.dialog.DownloadDialog;
import com.calsalix.petshow.interfacers.InitCallback;
import com.calsalix.petshow.service.LiveWallpaperService;
import com.calsalix.petshow.utils.MediaSaver;
import com.calsalix.petshow.utils.ToastUtils;
import com.sntech.ads.AdPlaceholder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows ads through the ad SDK (a stand-in whose ads report completion) and then does what the
 * caller waited for: the media actions of the details pages and the ring rows. Modes: 2 and 3 set
 * the desktop wallpaper, 4 shares, 5 downloads, 7 sets the video as live wallpaper, 8 sets the
 * lock screen. Media type 2 is a track.
 */
public class AdHelper {
    public Context context;
    /**
     * Told of each ad's result; may be null.
     */
    public InitCallback callback;

    public AdHelper(Context context) {
        this(context, null);
    }

    public AdHelper(Context context, InitCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Shows the ad of the slot and reports success, or failure when there was nothing to show it
     * over.
     */
    public void showAd(String slotId) {
        AdPlaceholder.show(context, slotId, shown -> {
            if (callback == null) {
                return;
            }
            if (shown) {
                callback.success();
            } else {
                callback.onFailure();
            }
        });
    }

    public void show() {
        showAd("YOUR_REWARD_AD_ID");
    }

    public void showAdById(String id) {
        showAd(id);
    }

    public void showVipGate() {
        showAd("YOUR_VIP_GATE_AD_ID");
    }

    public void showAd(String id, String url, int mode, int type) {
        showAdForMedia(id, url, mode, type);
    }

    /**
     * Members need no ad: the action goes to MainActivity as EB_FunFromVip, which applies it. For
     * others it is applied after the ad.
     */
    public void showAdForMedia(String id, String url, int mode, int type) {
        if (isMember()) {
            EventBus.getDefault().post(new EB_FunFromVip(id, url, mode, type));
            return;
        }
        AdPlaceholder.show(context, "YOUR_REWARD_AD_ID", shown -> applyVipMedia(id, url, mode, type));
    }

    public void downloadMusic(String id, String url, int mode, int type) {
        showAdForMedia(id, url, mode, type);
    }

    public void download(String id, String url, int mode, int type) {
        downloadMusic(id, url, mode, type);
    }

    /**
     * After the ad, fetches the track, puts it in the media store and makes it the default sound
     * of ringType (0 is the ringtone).
     */
    public void applyRing(String id, String url, int type, int ringType) {
        AdPlaceholder.show(context, "YOUR_REWARD_AD_ID", shown -> fetch(url, path -> {
            Uri uri = MediaSaver.save(context, path, Environment.DIRECTORY_RINGTONES, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            RingtoneManager.setActualDefaultRingtoneUri(context, ringType == 0 ? RingtoneManager.TYPE_RINGTONE : ringType, uri);
            ToastUtils.showToast(context, "设置成功");
        }));
    }

    /**
     * Fetches the file (a local path is used as it is) and does what the mode asks.
     */
    public void applyVipMedia(String id, String path, int operationType, int mediaType) {
        fetch(path, file -> {
            boolean video = file.endsWith(".mp4");
            if (operationType == 4) {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".wechatShare", new File(file));
                Intent send = new Intent(Intent.ACTION_SEND).setType(video ? "video/*" : mediaType == 2 ? "audio/*" : "image/*")
                        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(send, "分享到"));
                return;
            }
            if (operationType == 5) {
                // DownloadDialog has already put a video in the media store.
                if (!video) {
                    MediaSaver.save(context, file, mediaType == 2 ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_PICTURES,
                            mediaType == 2 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                ToastUtils.showToast(context, "下载成功");
                return;
            }
            if (video) {
                LiveWallpaperService.setVideoPath(context, file);
                if (!LiveWallpaperService.isWallpaperSet(context, context.getPackageName())) {
                    context.startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                            .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, LiveWallpaperService.class)));
                    return;
                }
            } else {
                try (InputStream in = new FileInputStream(file)) {
                    WallpaperManager manager = WallpaperManager.getInstance(context);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        manager.setStream(in, null, true, operationType == 8 ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM);
                    } else {
                        manager.setStream(in);
                    }
                }
            }
            ToastUtils.showToast(context, "设置成功");
        });
    }

    public static boolean isMember() {
        UserInfo user = MyApplication.getUserInfo();
        return user != null && "1".equals(user.getMemberStatus()) && System.currentTimeMillis() < user.getMemberEnd();
    }

    public final void fetch(String url, FileAction action) {
        new DownloadDialog(context, url, new DownloadDialog.DownloadDialogListener() {
            @Override
            public void onFinished(String path) {
                try {
                    action.run(path);
                } catch (IOException e) {
                    ToastUtils.showToast(context, "设置失败");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(context, "下载失败");
            }
        });
    }

    public interface FileAction {
        void run(String path) throws IOException;
    }
}
