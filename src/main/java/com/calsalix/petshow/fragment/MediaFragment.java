/*
 * Shows a vertically paged list of videos or images and lets the user apply the item on screen as
 * desktop or lock-screen media. It also loads further pages from the server. initView reads the
 * start list, index, type, page and category from the arguments and builds the adapter over
 * mediaList. It then keeps position, pageSwitchCount and the paging fields current as pages are
 * selected. Reaching the last item or pulling to refresh calls loadMedia, whose callback appends
 * to mediaList and hands it back to the adapter. Views are bound in onCreateView and unbound in
 * onDestroy, so callbacks that arrive late check for null views first.
 */
package com.calsalix.petshow.fragment;

import android.Manifest;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.R;
import com.calsalix.petshow.adUtils.AdHelper;
import com.calsalix.petshow.adapter.MediaAdFragmentAdapter;
import com.calsalix.petshow.bean.ImageListBean;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.bean.VideoListBean;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.utils.ActivityUtils;
import com.calsalix.petshow.utils.MediaPetUtils;
import com.calsalix.petshow.utils.PrefsStore;

import java.util.ArrayList;

public class MediaFragment extends Fragment {

    @BindView(R.id.viewPager)
    public ViewPager2 viewPager2;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;


    public MediaAdFragmentAdapter adapter;
    /**
     * A value of 0 makes loadMedia read video responses; any other value is read as images. It is
     * also passed as the last argument of applyMedia and sent with click reports.
     */
    public int mediaType;

    public ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();

    /**
     * Index in mediaList of the item on screen. clickView, onResume and the page callback all read
     * it, so it must stay in step with the pager.
     */
    public int position = 0;

    /**
     * Set from each server response. While true it stops auto-load at the last item, until
     * onRefresh clears it.
     */
    public boolean isLastPage = false;

    public Unbinder unbinder;

    /**
     * Last page asked for. -1 means the list came without paging, so refresh and auto-load are
     * both off. onRefresh sets it to 1 and auto-load adds one.
     */
    public int page = -1;

    public int categoryId;

    /**
     * Counts only selections that move to a different index, so reselecting the start item on open
     * adds nothing.
     */
    public int pageSwitchCount = 0;
    @BindView(R.id.rl_setDesktop)
    public RelativeLayout rl_setDesktop;

    @BindView(R.id.rl_setLock)
    public RelativeLayout rl_setLock;

    @OnClick({R.id.tv_setDesktop, R.id.tv_setLock})
    public void clickView(View v) {
        switch (v.getId()) {
            //设置桌面
            case R.id.tv_setDesktop:
                // The desktop path records history and checks permissions inside applyMedia, with
                // ad type 2 and the media type as page.
                applyMedia(mediaList.get(position), 2, mediaType);
                ApiClient.reportMediaClick(mediaType + "", mediaList.get(position).getId());
                break;
            //设置锁屏
            case R.id.tv_setLock:
                // Unlike the desktop path, history is written here before the permission checks,
                // so a tap that stops at a missing permission is still recorded.
                PrefsStore.addVideoHistory(getActivity(), mediaList.get(position));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED ||
                            getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Asks through the activity with request code 0, the same code that
                        // applyMedia uses. The tap ends here and must be repeated once access is
                        // given.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        return;
                    }
                }
                // A false result means the system write-settings screen was opened. The ad waits
                // for a later tap after the user returns.
                if (!requestWriteSettings()) {
                    return;
                }
                // Shows the ad for the current item with type 8 and page 0.
                new AdHelper(getActivity()).showAdForMedia(mediaList.get(position).getId(), mediaList.get(position).getImgUrl(), 8, 0);
                break;
        }
    }



    /**
     * 修改应用访问系统设置项的权限
     */
    public final boolean requestWriteSettings() {

        // Before Android 6.0 the right is held from install, so the method returns true at once
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getActivity())) {//Android6.0（M）及以上版本需要申请权限
            Intent i = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            i.setData(Uri.parse("package:" + getActivity().getPackageName()));
            // The new-task flag lets the settings screen start as its own task from the fragment's
            // activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            return false;


        }
        return true;
    }

    //网络请求数据
    public final void loadMedia() {
        // The request uses the current mediaType, page and categoryId. Callers must set page
        // before calling: onRefresh sets 1 and auto-load increments it.
        ApiClient.loadMediaList(mediaType, page, categoryId, new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                // The answer can come after the views were unbound in onDestroy.
                if (swipeRefreshLayout == null) {
                    return;
                }
                // A running refresh means onRefresh has set page to 1. The old items stay shown
                // until here and are dropped before the new page is added.
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.clearItems();
                }
                // Starts empty, so a null response body adds nothing and only stops the spinner.
                ArrayList<MediaDetailsInfo> list = new ArrayList<>();
                if (mediaType == 0) {
                    VideoListBean videoList = (VideoListBean) response;
                    if (videoList != null) {
                        isLastPage = videoList.isLastPage();
                        list = videoList.getVideoList();
                    }
                } else {
                    ImageListBean imageListBean = (ImageListBean) response;
                    if (imageListBean != null) {
                        isLastPage = imageListBean.isLastPage();
                        list = imageListBean.getPhotoList();
                    }
                }
                if (list != null && list.size() > 0) {
                    mediaList.addAll(list);
                    // The whole list, old and new items, goes back to the adapter after each
                    // successful page.
                    mediaList = MediaPetUtils.nonNullList(0, mediaList);
                    adapter.setData(mediaList);
                }
                // Reached on every successful answer, even an empty page, so the spinner always
                // stops.
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onError(String code, String message, String toastType) {
                if (swipeRefreshLayout == null) {
                    return;
                }
                // A failed auto-load takes page back, so the next one asks for the same page.
                if (page > 1) {
                    // Page 1 is never taken back, so a failed refresh leaves page at 1.
                    page--;
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 comes from both storage requests. Only the first result is checked, which
        // is WRITE_EXTERNAL_STORAGE because it is listed first.
        if (requestCode == 0 && permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(getActivity(), "获取权限失败，请允许存储权限后再试" , Toast.LENGTH_SHORT).show();
            openAppSettings();
        }
    }


    public final void openAppSettings() {
        // Opens this app's details page in system settings so the user can turn storage access on
        // by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 检查存储权限，通过后记录历史并展示广告
     */
    public final void applyMedia(MediaDetailsInfo mediaInfo, int videoAdType, int videoAdPage) {
        // Full screen is set before the permission check, so it applies even when the method
        // returns early.
        ActivityUtils.setFullScreen(getActivity());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ||
                    getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
            ) {
                // Unlike clickView, this asks through the fragment, so the answer comes back to
                // onRequestPermissionsResult here. Nothing is recorded and no ad is shown until
                // the user taps again.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                return;
            }
        }
        PrefsStore.addVideoHistory(getActivity(), mediaInfo);
        AdHelper adHelper = new AdHelper(getActivity());
        adHelper.showAdForMedia(mediaInfo.getId(), mediaInfo.getImgUrl(), videoAdType, videoAdPage);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; initView runs right after binding because it uses the bound
        // views.
        View view = inflater.inflate(R.layout.fragment_media, null);
        unbinder = ButterKnife.bind(this, view);
        initView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the bound fields to null. This is why both loadMedia callbacks check
        // swipeRefreshLayout for null.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every video player when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the adapter the stored index again when the screen returns.
        adapter.setCurrentPosition(position);
    }

    public final void initView() {
        if (getArguments() != null) {
            // When arguments exist they must hold "type" and "position" as ints; the casts unbox
            // them and fail if either key is missing.
            mediaType = (int) getArguments().get("type");
            mediaList = (ArrayList<MediaDetailsInfo>) getArguments().get("list");
            position = (int) getArguments().get("position");
            page = getArguments().getInt("page", -1);
            categoryId = getArguments().getInt("categoryId");
            // Takes the start index as its first argument, as the callback later does with 0.
            mediaList = MediaPetUtils.nonNullList(position, mediaList);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without paging there is nothing to reload, so the spinner is stopped at once.
                if (page == -1) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // Clears isLastPage so that auto-load can run again on the fresh list.
                isLastPage = false;
                page = 1;
                loadMedia();
            }

        });

        // The adapter gets the same list object that mediaList holds at this point.
        adapter = new MediaAdFragmentAdapter(getActivity(), this, mediaList, mediaType);
        // Keeps three pages on each side of the current one built.
        viewPager2.setOffscreenPageLimit(3);
        viewPager2.setAdapter(adapter);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (MediaFragment.this.position != position) {
                    pageSwitchCount++;
                }

                MediaFragment.this.position = position;
                adapter.setCurrentIndex(position);
                System.out.println("onPageSelected===" + position);

                //最后一页，自动加载
                if (MediaFragment.this.position == mediaList.size() - 1 && !isLastPage && page != -1) {
                    page++;
                    loadMedia();
                }

                // 满足配置切换次数，强制执行插屏广告 (not on opening, and never with a count of 0)
                int forceAdICount = PrefsStore.getAppConfigInfo(getActivity()).getForceAdICount();
                // Example: a configured count of 5 shows the interstitial on the 5th, 10th and
                // 15th switch. A count of 0 or less never shows it.
                if (pageSwitchCount > 0 && forceAdICount > 0 && pageSwitchCount % forceAdICount == 0) {
                    AdHelper adHelper = new AdHelper(getActivity());
                    adHelper.showAdById("YOUR_INTERSTITIAL_AD_ID");
                }
                // 缓存视频
                if (position + 1 < mediaList.size() && mediaList.get(position + 1).getLayoutType() == 0) {
                    String url = mediaList.get(position + 1).getMovUrl();
                    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                        MyApplication.getProxyCache(getActivity()).preload(mediaList.get(position + 1).getMovUrl(), 10);
                    }
                }
                // Only layoutType 0 items report a view and update the stored id. Other items call
                // Jzvd.releaseAllVideos() instead.
                if (mediaList.get(position).getLayoutType() == 0) {
                    ApiClient.reportMediaClick(mediaType + "", mediaList.get(position).getId());
                    MyApplication.setVersion(mediaList.get(position).getId(), mediaType);
                } else {
                    Jzvd.releaseAllVideos();
                }
                // Both apply buttons show only for layoutType 0 items and are hidden for all
                // others.
                rl_setLock.setVisibility(mediaList.get(position).getLayoutType() == 0 ? View.VISIBLE : View.GONE);
                rl_setDesktop.setVisibility(mediaList.get(position).getLayoutType() == 0 ? View.VISIBLE : View.GONE);

            }
        });
        // Opens at the index from the arguments without animation.
        viewPager2.setCurrentItem(position, false);
    }

}
