/*
 * Runs the app's main screen, where a bottom tab bar swaps fragments in main_frameLayout and
 * selectTab updates the tab icons and shows ads when the tab changes. To swap, switchFragment
 * hides the current fragment and either adds or shows the target. onCreate sets up a transparent
 * status bar and binds the views. It then registers with EventBus, adds the home fragment, shows
 * an ad or a trial dialog, starts the float window service, loads user info and registers a
 * restart callback. EventBus events for ringtones, VIP media and returning to the foreground are
 * handled on the main thread, some only after storage and write-settings permission checks.
 * Permission results and a picked media file come back through the standard callbacks, and the
 * picked file leads to an upload.
 */
package com.calsalix.petshow;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalix.lib_restart.RestartCallback;
import com.calsalix.lib_restart.RestartEvent;
import com.calsalix.lib_restart.RestartManager;
import com.calsalix.petshow.adUtils.AdHelper;
import com.calsalix.petshow.bean.EB_BackToFront;
import com.calsalix.petshow.bean.EB_FunFromVip;
import com.calsalix.petshow.bean.EB_SetRing;
import com.calsalix.petshow.bean.MyAppServerConfigInfo;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.call.fragment.PermissionFragment;
import com.calsalix.petshow.dialog.TrialDialog;
import com.calsalix.petshow.fragment.CategoryMiddleFragment;
import com.calsalix.petshow.fragment.MineFragment;
import com.calsalix.petshow.fragment.PetFragment;
import com.calsalix.petshow.fragment.RingFragment;
import com.calsalix.petshow.interfacers.InitCallback;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.service.FloatWindowService;
import com.calsalix.petshow.utils.CollectionUtils;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.utils.ToastUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @BindView(R.id.ll_game)
    public ConstraintLayout ll_game;

    /**
     * The three lists are indexed by the same tab position from 0 to 4, so they must keep the same
     * length and order. selectTab loops over imageViews.size() and reads the other two lists at
     * the same index.
     */
    @BindViews({R.id.iv_bar1, R.id.iv_bar2, R.id.iv_upload, R.id.iv_bar4, R.id.iv_bar5})
    public List<ImageView> imageViews;
    @BindViews({R.id.iv_bar1_selected, R.id.iv_bar2_selected, R.id.iv_upload, R.id.iv_bar4_selected, R.id.iv_bar5_selected})
    public List<ImageView> selectedViews;
    @BindViews({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5})
    public List<TextView> textViews;

    /**
     * The fragment now visible in main_frameLayout. switchFragment compares against it and updates
     * it, and onKeyDown uses it to decide whether back returns to the home tab.
     */
    public Fragment currentFragment;
    /**
     * Tab fragments are created on first click and then kept, so each is added to the manager once
     * and afterwards only shown or hidden.
     */
    public PetFragment homeFragment;
    public CategoryMiddleFragment categoryFragment;
    public MineFragment mineFragment;
    public FragmentManager fragmentManager;
    /**
     * Assigned only in selectTab, and only while the user has not agreed. Once set, the
     * second-slot ad is not shown again for this activity.
     */
    public AdHelper adHelper;
    public RingFragment ringFragment;
    /**
     * Milliseconds of the last back press on the home tab. Starting at 0 means the first press
     * always falls outside the 2000 ms window.
     */
    public long lastBackPressTime = 0;
    /**
     * Stays -1 until the first selectTab, so the initial selectTab(0) in onCreate shows no
     * tab-switch ad.
     */
    public int currentTabIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor needs API 21. The flags let the content draw behind the now
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }


        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registration makes the @Subscribe methods below receive events, and onDestroy undoes it.
        EventBus.getDefault().register(this);


        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        homeFragment = new PetFragment();
        currentFragment = homeFragment;
        // The home fragment is tagged with its simple class name and becomes currentFragment.
        // Later switches only hide it and never remove it.
        fragmentTransaction.add(R.id.main_frameLayout, homeFragment, homeFragment.getClass().getSimpleName()).commit();

        MyAppServerConfigInfo appConfigInfo = PrefsStore.getAppConfigInfo(this);
        // Defaults to 0 when no server config has been stored yet.
        int showBounced = 0;
        if (appConfigInfo != null) {
            showBounced = appConfigInfo.getShowBounced();
        }

        // An earlier agreement or a nonzero showBounced shows the ad at once. Otherwise the trial
        // dialog decides: confirm shows the ad, and cancel does nothing.
        if (PrefsStore.isAgreed(this) || showBounced != 0) {
            new AdHelper(this).showAd("YOUR_AD_SLOT_ID");
        } else {
            new TrialDialog(MainActivity.this, new TrialDialog.TrialDialogListener() {
                @Override
                public void onConfirm() {
                    new AdHelper(MainActivity.this).showAd("YOUR_AD_SLOT_ID");
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // Stored as true whatever the dialog outcome. The dialog's callbacks run later, so this
        // runs before the user answers.
        PrefsStore.setAgree(this, true);


        //开启悬浮窗
        startService(new Intent(this, FloatWindowService.class));

        // Marks the home tab as selected to match the fragment added above.
        selectTab(0);

        loadUserInfo();
        RestartManager.Companion.getInstance().register(new RestartCallback() {
            @Override
            public boolean onRestartRequested() {

                MyAppServerConfigInfo configInfo = PrefsStore.getAppConfigInfo(MainActivity.this);
                // The VIP gate is shown unless the config value is "1" or the user is an active
                // member, meaning memberStatus is "1" and the current time is before memberEnd.
                // For example, a member whose memberEnd has passed still sees the gate. Both gate
                // callbacks post RestartEvent, so the restart goes ahead whether the gate succeeds
                // or fails.
                if (!(configInfo != null && "1".equals(configInfo.getValue())) &&
                        (MyApplication.getUserInfo() == null || !"1".equals(MyApplication.getUserInfo().getMemberStatus()) || System.currentTimeMillis() >= MyApplication.getUserInfo().getMemberEnd()))
                    new AdHelper(MainActivity.this, new InitCallback() {
                        @Override
                        public void onFailure() {
                            EventBus.getDefault().post(new RestartEvent());
                        }

                        @Override
                        public void success() {
                            EventBus.getDefault().post(new RestartEvent());
                        }
                    }).showVipGate();
                else EventBus.getDefault().post(new RestartEvent());
                return true;
            }

            @Override
            public void onRestart(@NonNull Fragment fragment) {
                System.out.println("人生重开=================" + fragment.getClass().getSimpleName());
                // Only this fragment class reports the restart to the server. Every restarted
                // fragment then shows an ad using its own context.
                if ("DrawCardFragmentRestart".equals(fragment.getClass().getSimpleName())) {
                    ApiClient.reportDrawCardRestart();
                }
                new AdHelper(fragment.getContext()).showAd("YOUR_AD_SLOT_ID");
            }
        });

        CollectionUtils.init(this);
    }

    @Override
    public void onDestroy() {
        // The restart callback is dropped before super.onDestroy, and the EventBus registration is
        // dropped after it.
        RestartManager.Companion.getInstance().unregister();
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 申请权限监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_SetRing event) {
        // Without both storage permissions, a request with code 10001 is made and this event is
        // dropped. A grant in onRequestPermissionsResult does not replay the event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10001);
            return;
        }
        // If system settings can't be written, the settings screen has already been opened and the
        // event is dropped.
        if (!checkWriteSettingsPermission()) {
            return;
        }

        // Type 8 also needs PermissionFragment.helper to report its permission. Type 7 passes 2 as
        // the last argument, and every other type passes 0.
        if (event.type == 8) {
            if (!PermissionFragment.helper.hasPermission(this)) {
                Log.d("MainActivity::", "onEventMainThread: ");
                return;
            }
        }
        new AdHelper(this).applyRing(event.id, event.audioUrl, event.type, event.type == 7 ? 2 : 0);
    }

    /**
     * 应用会员选择的媒体
     *
     * @param vipparams 参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_FunFromVip vipparams) {
        // A null event is ignored.
        if (vipparams != null) {
            new AdHelper(this).applyVipMedia(vipparams.id, vipparams.path, vipparams.operationType, vipparams.mediaType);
        }
    }

    /**
     * 回到前台时广告
     *
     * @param params 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_BackToFront params) {
        if (params != null) {
            new AdHelper(this).showAd("YOUR_AD_SLOT_ID");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.ll_game)
    public void clickGame(View view) {
        //获取本地文件权限
        if (checkStoragePermission()) {
            // Runs only when storage permissions are held. Otherwise checkStoragePermission has
            // sent request code 100, and a grant re-enters this method with a null view.
            ApiClient.reportGameOpen();
            com.melvilia.task.pro.manager.TaskManager.getInstance().openHome(this, MyApplication.getChannel(), 0);
        }
    }

    @OnClick(R.id.ll_home)
    public void clickHome(View view) {
        if (homeFragment == null) {
            homeFragment = new PetFragment();
        }
        switchFragment(currentFragment, homeFragment);
        selectTab(0);

    }

    public final void selectTab(int pos) {
        // A tab-switch ad needs an earlier tab and a different position, so tapping the current
        // tab again shows none.
        if (currentTabIndex != -1 && currentTabIndex != pos) {
            new AdHelper(this).showAd("YOUR_AD_SLOT_ID");
        }
        // The ad-helper condition is separate from the tab-switch condition above, so one call can
        // show two ads.
        if (adHelper == null && !PrefsStore.isAgreed(this)) {
            adHelper = new AdHelper(this);
            adHelper.showAd("YOUR_SECOND_AD_SLOT_ID");
        }

        currentTabIndex = pos;

        // The selected tab hides its label and normal icon and shows its selected icon, and every
        // other tab does the reverse. For example, pos 3 shows only selectedViews[3] and hides
        // textViews[3] and imageViews[3]. The game icon stands in both lists and always shows.
        for (int i = 0; i < imageViews.size(); i++) {
            //切换选中状态的显示
            textViews.get(i).setVisibility(i == pos ? View.GONE : View.VISIBLE);
            imageViews.get(i).setVisibility(i == pos ? View.GONE : View.VISIBLE);
            selectedViews.get(i).setVisibility(i == pos || selectedViews.get(i) == imageViews.get(i) ? View.VISIBLE : View.GONE);
        }

    }

    @OnClick(R.id.ll_ring)
    public void clickRing(View view) {
        if (ringFragment == null) {
            ringFragment = new RingFragment();
        }
        switchFragment(currentFragment, ringFragment);
        // The index passed to selectTab must match this tab's place in the bound view lists.
        selectTab(3);
    }

    @OnClick(R.id.ll_upload)
    public void clickUpload(View view) {
        if (categoryFragment == null) {
            categoryFragment = new CategoryMiddleFragment();
        }
        switchFragment(currentFragment, categoryFragment);
        selectTab(1);
    }

    @OnClick(R.id.ll_mine)
    public void clickMine(View view) {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        switchFragment(currentFragment, mineFragment);
        selectTab(4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Only the first result is checked, which is the write permission since it comes
                // first in the request array. An empty permissions array, as from an interrupted
                // request, takes the else branch, where clickGame checks again.
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(MainActivity.this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    clickGame(null);
                }
                break;
            case 10001:
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(MainActivity.this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // After storage is granted, the flow moves on to the write-settings check,
                    // which may open the settings screen.
                    checkWriteSettingsPermission();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back on any other tab returns to the home tab instead of leaving. On the home
                // tab, two presses within 2000 ms finish the activity. For example, a press at
                // 10000 ms shows the toast, and a press at 11500 ms then finishes, but one at
                // 12500 ms would show the toast again.
                if (currentFragment != homeFragment) {
                    clickHome(null);
                    return true;
                } else {
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        lastBackPressTime = System.currentTimeMillis();
                        ToastUtils.showToast(this, "再点一次退出应用");
                        return true;
                    }
                    finish();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when both permissions are held or below API 23. False means a request with code
     * 100 is now pending.
     */
    public final boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        } else {
            return true;
        }
        return false;
    }

    public final boolean checkWriteSettingsPermission() {
        // Settings.System.canWrite exists from API 23. The intent opens the write-settings page
        // for this package, and NEW_TASK is added before starting it. The false return tells
        // callers to stop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            //1.创建打开系统设置的Intent
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            //2.传递包名
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //3.开启Activity
            startActivity(intent);
            return false;
        }
        return true;
    }

    public final void loadUserInfo() {
        String userId = PrefsStore.getUserId(this);
        // On success the user info is stored in MyApplication, where the restart callback reads
        // membership. Errors are ignored, so the stored user info stays unchanged.
        ApiClient.fetchUserInfo(userId, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                UserInfo userInfo = (UserInfo) data;
                //用户信息
                MyApplication.setUserInfo(userInfo);
            }

            @Override
            public void onError(String code, String message, String toastType) {

            }
        });
    }

    public final void switchFragment(Fragment from, Fragment to) {
        // Does nothing when the target is already showing, so a fragment is never hidden and shown
        // in the same transaction.
        if (currentFragment == to) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!to.isAdded()) {
            // commitAllowingStateLoss lets a tab switch run even after the activity state was
            // saved, at the risk of losing the change on restore.
            fragmentTransaction
                    .hide(from)
                    .add(R.id.main_frameLayout, to, to.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        } else {
            fragmentTransaction
                    .hide(from)
                    .show(to)
                    .commitAllowingStateLoss();
        }
        currentFragment = to;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled here; other codes reach super, which hands a hosted
        // fragment its result. The first row of the returned content URI gives the file's path,
        // size and duration.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                Uri contentUri = data.getData();
                Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
                String path = null;
                long size = 0;
                int type = 1;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException if the provider
                        // lacks a column.
                        int videoId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        int imageId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                        System.out.println("选取文件videoId\t" + videoId);
                        System.out.println("选取文件title\t" + title);
                        System.out.println("选取文件videoPath\t" + path);
                        System.out.println("选取文件size\t" + size);
                        System.out.println("选取文件duration\t" + duration);
                        System.out.println("选取文件imagePath\t" + imagePath);
                        System.out.println("选取文件imageId\t" + imageId);
                        // A duration of 0 marks the file as type 1, and any other duration as type
                        // 0.
                        type = duration == 0 ? 1 : 0;
                    }
                    cursor.close();
                }
                // The limit is 10 * 1024 * 1024 = 10485760 bytes. size stays 0 when the cursor is
                // null or empty, so that case passes this check.
                if (size > 10 * 1024 * 1024) {
                    ToastUtils.showToast(this, "上传视频文件不能超过10M");
                    return;
                }
                // No upload starts when no path was read.
                if (!TextUtils.isEmpty(path)) {
                    uploadFile(type, new File(path));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void uploadFile(int type, File file) {
        // The type from onActivityResult is passed through to ApiClient, and the callbacks only
        // toast the result.
        ApiClient.uploadMedia(type, file, new RequestCallback() {
            @Override
            public void onError(String code, String message, String toastType) {
                ToastUtils.showToast(MainActivity.this, "上传失败！");
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(MainActivity.this, "上传成功！");
            }
        });
    }
}
