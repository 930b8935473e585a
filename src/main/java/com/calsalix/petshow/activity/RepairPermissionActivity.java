/*
 * Shows a status row for each of four settings (floating-window, storage, system-write and the
 * battery-optimization whitelist) and sends taps on them to the matching system screen. onResume
 * calls refreshPermissionStatus, so returning from any settings page redraws every row. Each row's
 * label and selected state are set together from one boolean. clickPermission reads the selected
 * state back as "already granted", so taps on granted storage, floating-window or system-write
 * rows are ignored. On devices below API 23 every check reports granted.
 */
package com.calsalix.petshow.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity;
import com.calsalix.petshow.service.MyAccessibilityService;
import com.calsalix.petshow.utils.ActivityUtils;
import com.calsalix.petshow.utils.PermissionUtils;

public class RepairPermissionActivity extends BaseActivity {


    /**
     * Returns true when the power service is missing or the device is below API 23, where this
     * check does not exist, so the whitelist row then reads as enabled.
     */
    public final boolean isBatteryOptimizationIgnored() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return pm.isIgnoringBatteryOptimizations(getPackageName());
        }
        return true;
    }

    /**
     * Opens this app's details page in system settings, addressed by a "package" URI built from
     * the package name and started in a new task. Both the storage and floating-window rows land
     * here, and the user toggles the setting on that page.
     */
    public final void openAppSettings() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", getPackageName(), null));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Asks the system to exempt this package from battery optimization. Any exception from
     * startActivity, such as no activity handling the action, is printed and swallowed, so the tap
     * then does nothing visible.
     */
    public void requestIgnoreBatteryOptimization() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initTitle() {
        setTitleText("修复工具");
    }

    @BindView(R.id.tv_readPermission)
    public TextView tv_readPermission;
    @BindView(R.id.tv_floatPermission)
    public TextView tv_floatPermission;
    @BindView(R.id.tv_updateSystem)
    public TextView tv_updateSystem;

    @BindView(R.id.tv_whiteList)
    public TextView tv_whiteList;

    @OnClick({R.id.rl_whiteList, R.id.rl_readPermission, R.id.rl_floatPermission, R.id.rl_updateSystem, R.id.rl_permission})
    public void clickPermission(View view) {
        // Every id in the annotation reaches a case here. The whitelist and permission-page
        // branches run without checking their row's selected state.
        switch (view.getId()) {
            // 权限设置页
            case R.id.rl_permission:
                PermissionUtils.openPermissionPage(this);
                break;
            // 电池优化白名单
            case R.id.rl_whiteList:
                requestIgnoreBatteryOptimization();
                break;
            // 存储权限
            case R.id.rl_readPermission:
                // Selected means refreshPermissionStatus found the permission granted, so no
                // settings page is opened.
                if (tv_readPermission.isSelected()) {
                    return;
                }
                openAppSettings();
                break;
            // 悬浮窗权限
            case R.id.rl_floatPermission:
                if (tv_floatPermission.isSelected()) {
                    return;
                }
                openAppSettings();
                break;

            // 修改系统设置权限
            case R.id.rl_updateSystem:
                if (tv_updateSystem.isSelected()) {
                    return;
                }
                // System-write access has its own per-app settings screen, addressed by a
                // "package:" URI rather than the app-details page.
                Intent i = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                i.setData(Uri.parse("package:" + getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
        }

    }

    /**
     * Reads all four states first, then writes both text and selected flags. The selected flags
     * are what clickPermission consults.
     */
    public final void refreshPermissionStatus() {
        boolean batteryOk = isBatteryOptimizationIgnored();
        boolean systemWrite = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            systemWrite = Settings.System.canWrite(this);
        }
        // Called just before the enabled check, so the floating-window row reflects the service
        // state after this call.
        ActivityUtils.startActivity(this, MyAccessibilityService.class);
        // The floating-window row is driven by whether MyAccessibilityService is enabled, not by
        // an overlay-permission query.
        boolean floatEnabled = ActivityUtils.isAccessibilityServiceEnabled(this);
        boolean storageGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 storage is granted at install, hence the default of true.
            storageGranted = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        tv_floatPermission.setText(floatEnabled ? "已开启" : "未开启");
        tv_floatPermission.setSelected(floatEnabled);
        tv_readPermission.setText(storageGranted ? "已开启" : "未开启");
        tv_readPermission.setSelected(storageGranted);
        tv_updateSystem.setText(systemWrite ? "已开启" : "未开启");
        tv_updateSystem.setSelected(systemWrite);
        tv_whiteList.setText(batteryOk ? "已开启" : "未开启");
        tv_whiteList.setSelected(batteryOk);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_permission;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a settings screen, so the rows update
        // without a manual refresh.
        refreshPermissionStatus();
    }
}
