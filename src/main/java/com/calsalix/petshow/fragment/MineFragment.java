/*
 * Shows the user's profile page: avatar, nickname, VIP state and expiry, and how many pets are
 * unlocked out of all pets. It also sends menu taps to other screens. User data comes from
 * MyApplication's cached user info. It is fetched when nothing is cached and again on each
 * EB_UpdateUserInfo event, and updateUserView redraws the page on every resume and after each
 * fetch. The pet list is flattened once in onCreateView. updateUserView then marks each pet whose
 * name appears in the stored pet history as unlocked and counts the matches.
 */
package com.calsalix.petshow.fragment;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calsalix.petshow.R;
import com.calsalix.petshow.MainActivity;
import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.activity.BecomeVipNewActivity;
import com.calsalix.petshow.activity.LoginByWxActivity;
import com.calsalix.petshow.activity.MyCollectActivity;
import com.calsalix.petshow.activity.MyPetActivity;
import com.calsalix.petshow.activity.MyUploadActivity;
import com.calsalix.petshow.activity.SettingActivity;
import com.calsalix.petshow.bean.EB_UpdateUserInfo;
import com.calsalix.petshow.bean.PetInfo;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.dialog.ConfirmDialog;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.service.LiveWallpaperService;
import com.calsalix.petshow.utils.ImageLoader;
import com.calsalix.petshow.utils.MediaPetUtils;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment {


    @BindView(R.id.tv_nickName)
    public TextView tv_nickName;

    @BindView(R.id.img_head)
    public ImageView img_head;

    @BindView(R.id.tv_petCount)
    public TextView tv_petCount;

    @BindView(R.id.tv_petMax)
    public TextView tv_petMax;
    @BindView(R.id.tv_valid)
    public TextView tv_valid;

    @BindView(R.id.img_maker)
    public ImageView img_maker;

    @BindView(R.id.ll_vipTip)
    public LinearLayout ll_vipTip;

    public Unbinder unbinder;

    /**
     * All pet lists from MediaPetUtils joined into one list. Its size is the total shown in
     * tv_petMax.
     */
    public ArrayList<PetInfo> petList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MineFragment");
        updateUserView();
    }

    /**
     * Set only when the head or nickname is tapped. Every menu tap within 1500 ms after that is
     * ignored.
     */
    public long lastClickTime = 0;

    @OnClick({R.id.ll_myPet, R.id.ll_collect, R.id.ll_download, R.id.ll_myRing, R.id.img_head, R.id.tv_nickName, R.id.img_maker, R.id.ll_setting,
            R.id.img_myPet, R.id.rl_becomeVip})
    public void clickMenu(View v) {
        // Example: after a head tap at time t, a settings tap before t + 1500 ms returns here.
        if(System.currentTimeMillis() - lastClickTime < 1500){
            return;
        }
        // No menu item reacts until user info has been loaded.
        if(MyApplication.getUserInfo() == null){
            return;
        }
        switch (v.getId()) {
            case R.id.ll_collect:
                MyCollectActivity.start(getActivity(), 0, false);
                break;
            case R.id.ll_download:
                MyCollectActivity.start(getActivity(), 0, true);
                break;
            case R.id.ll_myPet:
                // The wallpaper is only set if the user confirms; cancelling does nothing.
                new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // When the app's live wallpaper is already active, only a toast is shown.
                        boolean isSet = LiveWallpaperService.isWallpaperSet(getActivity(), getActivity().getPackageName());
                        if (!isSet) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Asks for read access through the activity with request code 10.
                                // The wallpaper screen is not opened in this case.
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                            } else {
                                setLiveWallpaper();
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), "已设置壁纸");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });


                break;
            case R.id.ll_myRing:
                ((MainActivity) getActivity()).clickRing(null);
                break;
            case R.id.ll_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.img_maker:
            case R.id.rl_becomeVip:
                startActivityWithExtras(null, BecomeVipNewActivity.class);
                break;
            case R.id.img_myPet:
                startActivity(new Intent(getActivity(), MyPetActivity.class));
                break;
            case R.id.img_head:
            case R.id.tv_nickName:
                lastClickTime = System.currentTimeMillis();
                // Only visitor accounts are sent to the login screen; a head or nickname tap by a
                // logged-in user does nothing more.
                if (MyApplication.getUserInfo().isVisitor())
                    startActivity(new Intent(getActivity(), LoginByWxActivity.class));
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy, so events reach the fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        ArrayList<ArrayList<PetInfo>> lists = MediaPetUtils.loadPetList(getActivity());
        for (int i = 0; i < lists.size(); i++) {
            petList.addAll(lists.get(i));
        }
        // Shows the total number of pets after a slash, next to the unlocked count.
        tv_petMax.setText("/" + petList.size());
        view.findViewById(R.id.ll_myUpload).setOnClickListener(v -> startActivity(new Intent(getActivity(), MyUploadActivity.class)));
        // The pick goes through the activity, so MainActivity.onActivityResult gets request 1000.
        view.findViewById(R.id.ll_uploadMedia).setOnClickListener(v -> getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK)
                .setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"}), 1000));
        // With cached user info no request is made here; onResume draws the cached data instead.
        if (MyApplication.getUserInfo() == null) {
            fetchUserInfo();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_UpdateUserInfo loginEvent) {
        fetchUserInfo();
    }

    public final void fetchUserInfo() {
        ApiClient.getUserInfo(PrefsStore.getUserId(getActivity()), new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                UserInfo userInfo = (UserInfo) response;
                // The server answer replaces the cached user info before the page is redrawn.
                MyApplication.setUserInfo(userInfo);
                updateUserView();
            }

            @Override
            public void onError(String code, String message, String toastType) {

            }
        });
    }



    public final void updateUserView() {
        // Without cached user info the page falls back to the default avatar and the login prompt.
        if (MyApplication.getUserInfo() != null) {
            ImageLoader.loadCircleUrl(getContext(), MyApplication.getUserInfo().getIconPath(), img_head);
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().getNikeName())) {
                tv_nickName.setText(MyApplication.getUserInfo().getNikeName());
            } else {
                tv_nickName.setText("立即登录");
            }
            // Only a memberStatus of exactly "1" hides the VIP tip and shows the expiry line.
            if ("1".equals(MyApplication.getUserInfo().getMemberStatus())) {
                ll_vipTip.setVisibility(View.GONE);
                tv_valid.setVisibility(View.VISIBLE);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // memberEnd is compared as milliseconds. An end beyond now plus the fixed offset
                // is shown as lifetime; any other end is shown as a yyyy-MM-dd date.
                if(MyApplication.getUserInfo().getMemberEnd()>System.currentTimeMillis()+1557628928L){
                    tv_valid.setText("会员到期时间：" + "终生会员");
                }else{
                    tv_valid.setText("会员到期时间：" + format.format(new Date(MyApplication.getUserInfo().getMemberEnd())));
                }
                img_maker.setSelected(true);
            } else {
                ll_vipTip.setVisibility(View.VISIBLE);
                tv_valid.setVisibility(View.GONE);
                img_maker.setSelected(false);
            }
        } else {
            img_head.setImageResource(R.drawable.img_default_head);
            tv_nickName.setText("立即登录");
            img_maker.setSelected(false);
        }
        // Counts matching history-and-pet pairs by name and unlocks each match. Example: history
        // names A and B against pets A, B and C gives 2, and pets A and B are unlocked.
        int count = 0;
        ArrayList<PetInfo> historyPetList = PrefsStore.getPetHistory(getActivity());
        if (historyPetList != null) {
            for (int i = 0; i < historyPetList.size(); i++) {
                for (int j = 0; j < petList.size(); j++) {
                    if (historyPetList.get(i).getName().equals(petList.get(j).getName())) {
                        petList.get(j).setLock(false);
                        count++;
                    }
                }
            }
        }
        tv_petCount.setText(count + "");
    }

    /**
     * Extras are added only when a bundle is given; callers here pass null.
     */
    public final void startActivityWithExtras(Bundle bundle, Class c) {
        Intent intent = new Intent(getActivity(), c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(new Intent(intent));
    }

    public final void setLiveWallpaper() {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Opens the system live-wallpaper screen with LiveWallpaperService already chosen.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getActivity(), LiveWallpaperService.class));
        startActivity(intent);
    }
}
