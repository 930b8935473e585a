/*
 * Renders one detail page for a single `MediaDetailsInfo`: a video player or an image with author,
 * title, like state and action buttons, or a banner ad when the item's layout type is non-zero.
 * Arguments supply type, item, page position and the position to autoplay. `onCreateView` inflates
 * the video or image layout, then `bindContent` fills it. Clicks route through
 * `ActionClickListener`: like goes to `toggleLike`, and the share, download and size buttons go to
 * `startDownload`, which checks storage permission, records history and hands a mode number to
 * `AdHelper.showAd`. Ads and the player are released in `onDestroy` and `onDestroyView`.
 */
package com.calsalix.petshow.fragment;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.calsalix.petshow.R;
import com.calsalix.petshow.adUtils.AdHelper;
import com.calsalix.petshow.adUtils.BannerAd;
import com.calsalix.petshow.adUtils.ExpressAd;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.utils.ActivityUtils;
import com.calsalix.petshow.utils.ImageLoader;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.utils.ToastUtils;
import com.calsalix.petshow.widget.MyVideoPlayer;

public class MediaChildAdFragment extends Fragment {
    public View rootView;
    /**
     * 0 selects the video layout and player; any other value selects the image layout.
     */
    public int type = 0;
    public MediaDetailsInfo info;
    public int position = 0;
    public Context context;
    /**
     * The page the caller wants autoplayed; -1 when the argument is absent, so no page matches.
     */
    public int currentPosition=-1;
    /**
     * Owned by this fragment; created in `bindContent` only for ad pages and destroyed in
     * `onDestroy`.
     */
    public BannerAd bannerAd;
    public ExpressAd expressAd;
    public MyVideoPlayer videoPlayer;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            // `bindContent` dereferences `info` right away, so the "data" argument must be
            // present.
            info = (MediaDetailsInfo) getArguments().get("data");
            position = getArguments().getInt("position");
            currentPosition = getArguments().getInt("currentPosition" , -1);
        }
        // Inflated with a null parent, so the layout's root layout params are not applied from a
        // container.
        rootView = inflater.inflate(type == 0 ? R.layout.fragment_detail_video_child_ad : R.layout.fragment_detail_image_child_ad, null);
        context = getActivity();
        bindContent();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    public final void bindContent() {
        // Layout type 0 is a content page; any other value turns the page into a banner ad slot
        // instead.
        if (info.getLayoutType() == 0){
            findChildView(R.id.advertisementView).setVisibility(View.GONE);
            if (this.type == 0) {
                // Kept in a field so `onDestroyView` can release its media interface.
                videoPlayer = (MyVideoPlayer) findChildView(R.id.videoPlayer);
                ((MyVideoPlayer) findChildView(R.id.videoPlayer)).setCoverImageUrl(info.getVisitUrl());
                // With position 3 and currentPosition 3 the video is set up and started; with
                // position 2 only the cover image is set. It is reset to -1 after the start.
                if (currentPosition == position){
                    ((MyVideoPlayer) findChildView(R.id.videoPlayer)).setUp(info.getMovUrl(), info.getTitle(), 0);
                    videoPlayer.startVideo();
                    currentPosition = -1;
                }
                // The play button listener is only attached on video pages; image pages have no
                // `rl_play` handler.
                setClickListener(R.id.rl_play);
            } else {
                ImageLoader.loadWithColorPlaceholder(context, info.getImgUrl(), (ImageView) findChildView(R.id.iv_video));
            }
            // An empty author hides the whole `order_container` row, so its toggle is unreachable
            // for such items.
            if (!TextUtils.isEmpty(info.getAuthorName())) {
                setTextIfPresent(R.id.tv_user_name, "@" + info.getAuthorName());
                setTextIfPresent(R.id.tv_video_origin, "来自" + info.getAuthorName());
                findChildView(R.id.order_container).setVisibility(View.VISIBLE);
            }else {
                findChildView(R.id.order_container).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.getTitle())) {
                setTextIfPresent(R.id.tv_description, "#" + info.getTitle());
            }

            // The icon's selected state and the collect label both mirror `info.isLike()`;
            // `toggleLike` updates both after a server change.
            findChildView(R.id.iv_like).setSelected(info.isLike());
            setTextIfPresent(R.id.tv_collect, info.isLike() ? "已收藏" : "收藏");

            setClickListener(R.id.ll_share);
            setClickListener(R.id.ll_like);
            setClickListener(R.id.ll_download);
            setClickListener(R.id.size);
            setClickListener(R.id.order_container);

        }else {
            // The ad branch fills none of the text or media views; it only shows the ad container
            // and lets the banner auto-show into it.
            findChildView(R.id.advertisementView).setVisibility(View.VISIBLE);
            bannerAd = new BannerAd(context);
            bannerAd.setAutoShow(true);
            bannerAd.loadAd((FrameLayout) findChildView(R.id.advertisementView), info.getmAdId());
        }
    }

    /**
     * On API 23 and above without the write-settings grant, opens the system screen for this
     * package and returns false so the caller stops. Otherwise it returns true.
     */
    public final boolean checkWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return false;
            }
        }
        return true;
    }

    public final void toggleLike() {
        // Sends the negation of the current state. The local flag flips only in `onSuccess`, so a
        // failed call leaves state, icon and label unchanged.
        ApiClient.updateLike(info.getId(), !info.isLike(), type, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(getActivity(), "操作成功！");
                info.setLike(!info.isLike());
                findChildViewOf(MediaChildAdFragment.this, R.id.iv_like).setSelected(info.isLike());
                setTextIfPresent(R.id.tv_collect, info.isLike() ? "已收藏" : "收藏");
            }

            @Override
            public void onError(String code, String message, String toastType) {
                ToastUtils.showToast(getActivity(), "操作失败！");
            }
        });
    }

    public final View findChildView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Empty or null text leaves whatever the layout already shows.
     */
    public final void setTextIfPresent(int id, String text) {
        if (!TextUtils.isEmpty(text)) {
            ((TextView) findChildView(id)).setText(text);
        }
    }

    public void setClickListener(int id) {
        // Every id gets its own listener instance, but all share the same id-based dispatch.
        findChildView(id).setOnClickListener(new ActionClickListener());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // `videoPlayer` is only set on video content pages, so image and ad pages skip this.
        if (videoPlayer != null && videoPlayer.mediaInterface != null){
            videoPlayer.mediaInterface.release();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Each case passes a different mode number to `startDownload`, except play, which
            // calls `AdHelper` directly with 7.
            switch (view.getId()) {
                case R.id.ll_like:
                    toggleLike();
                    break;
                case R.id.ll_share:
                    downloadFor(MediaChildAdFragment.this, info, 4, type);
                    break;
                case R.id.order_container:
                    // Tapping the author row toggles the `order_container_list` between shown and
                    // hidden.
                    if (findChildViewOf(MediaChildAdFragment.this, R.id.order_container_list).getVisibility() == View.VISIBLE){
                        findChildViewOf(MediaChildAdFragment.this, R.id.order_container_list).setVisibility(View.GONE);
                    }else {
                        findChildViewOf(MediaChildAdFragment.this, R.id.order_container_list).setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.rl_play:
                    // History is written before any permission check, so a tap that ends in a
                    // permission request is still recorded.
                    PrefsStore.addVideoHistory(getActivity(), info);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        if (!checkWriteSettings()) {
                            return;
                        }
                        new AdHelper(getActivity()).showAd(info.getId(), info.getImgUrl(), 7, 0);
                    } else if (getActivity().checkSelfPermission(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            getActivity().checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (!checkWriteSettings()) {
                            return;
                        }
                        new AdHelper(getActivity()).showAd(info.getId(), info.getImgUrl(), 7, 0);
                    } else {
                        // Requested through the activity, so the result goes to the activity's
                        // callback, not this fragment's `onRequestPermissionsResult`.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
                    }
                    break;
                case R.id.ll_download:
                    downloadFor(MediaChildAdFragment.this, info, 5, type);
                    break;
                case R.id.size:
                    downloadFor(MediaChildAdFragment.this, info, 2, type);
                    break;
                case R.id.sub_size:
                    downloadFor(MediaChildAdFragment.this, info, 3, type);
                    break;
            }
        }
    }

    /**
     * Unlike the play path, history here is recorded only when permission is already held, as a
     * video or an image depending on `type`.
     */
    public final void startDownload(MediaDetailsInfo info, int downloadMode, int type) {
        ActivityUtils.prepareActivity(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (type == 0){
                PrefsStore.addVideoHistory(getActivity() ,info);
            }else {
                PrefsStore.addImageHistory(getActivity() ,info);
            }
            new AdHelper(getActivity()).showAd(info.getId(), info.getImgUrl(), downloadMode ,type);
        } else if (getActivity().checkSelfPermission(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                getActivity().checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (type == 0){
                PrefsStore.addVideoHistory(getActivity() ,info);
            }else {
                PrefsStore.addImageHistory(getActivity() ,info);
            }
            new AdHelper(getActivity()).showAd(info.getId(), info.getImgUrl() , downloadMode ,type);
        } else {
            // Requested through the fragment with code 0, so the outcome reaches
            // `onRequestPermissionsResult` below; the download itself is not started here.
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
        }
    }

    /**
     * Does nothing until the view and item exist, and only for video content pages; ad and image
     * pages return early.
     */
    public void playVideo() {
        System.out.println("播放play");
        if (info == null || rootView == null){
            return;
        }
        if (info.getLayoutType() != 0 || type != 0){
            return;
        }
        System.out.println("播放startVideo");
        ((MyVideoPlayer) findChildView(R.id.videoPlayer)).setUp(info.getMovUrl(), info.getTitle(), 0);
        ((MyVideoPlayer) findChildView(R.id.videoPlayer)).startVideo();
    }


    /**
     * Same checks and steps as `playVideo`, without the log lines.
     */
    public void autoPlayVideo() {
        if (info == null || rootView == null){
            return;
        }
        if (info.getLayoutType() != 0 || type != 0){
            return;
        }
        ((MyVideoPlayer) findChildView(R.id.videoPlayer)).setUp(info.getMovUrl(), info.getTitle(), 0);
        ((MyVideoPlayer) findChildView(R.id.videoPlayer)).startVideo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 0) {
            return;
        }
        // Only the first result is checked. Since the request lists WRITE before READ, write
        // granted and read denied returns here with no toast. An empty array (a cancelled request)
        // also returns.
        if (permissions.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Toast.makeText(getActivity(), "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
        openAppSettings();
    }

    /**
     * Opens this app's system details page so the user can grant storage permission by hand.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Static forwarders let the inner listener and other callers reach the instance methods
     * through an explicit fragment.
     */
    public static void downloadFor(MediaChildAdFragment mediaChildAdFragment, MediaDetailsInfo videoInfo, int downloadMode, int type) {
        mediaChildAdFragment.startDownload(videoInfo, downloadMode, type);
    }

    public static void toggleLikeFor(MediaChildAdFragment mediaChildAdFragment) {
        mediaChildAdFragment.toggleLike();
    }

    public static View findChildViewOf(MediaChildAdFragment mediaChildAdFragment, int i) {
        return mediaChildAdFragment.findChildView(i);
    }

    public static boolean checkWriteSettingsFor(MediaChildAdFragment mediaChildAdFragment) {
        return mediaChildAdFragment.checkWriteSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadExpressAd(){
        // Skips loading when a context exists and the app config is missing or its value is "1".
        if (getContext() != null && (PrefsStore.getAppConfigInfo(getActivity()) == null || "1".equals(PrefsStore.getAppConfigInfo(getActivity()).getValue()))){
            return;
        }
        // A non-null `expressAd` means one was already loaded, so repeated calls load at most one
        // ad per fragment.
        if (expressAd == null){
            if (info == null || rootView == null){
                return;
            }
            // Only content pages host the express ad; banner-ad pages return here.
            if (info.getLayoutType() != 0){
                return;
            }
            if (expressAd == null) {
                expressAd = new ExpressAd(context);
                expressAd.loadAd((FrameLayout) findChildView(R.id.container), "YOUR_EXPRESS_AD_ID");
            }
        }
    }
}
