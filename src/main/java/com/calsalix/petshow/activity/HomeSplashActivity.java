package com.calsalix.petshow.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calsalix.petshow.MainActivity;
import com.calsalix.petshow.R;
import com.calsalix.petshow.bean.MyAppServerConfigInfo;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.utils.PrefsStore;


/**
 * Launcher. On a fresh start it waits for the user's agreement (the AgreementDialog that
 * MyApplication shows answers with the "AGREE_SECRET" broadcast), fetches the app config and opens
 * the main screen. Started again when the app returns from the background, it only shows for a
 * moment and finishes back to where the user was.
 */
public class HomeSplashActivity extends AppCompatActivity {
    public static final long BACKGROUND_SHOW_MS = 1000;

    public BroadcastReceiver agreeReceiver;

    public static void start(Activity activity, boolean fromBackground) {
        activity.startActivity(new Intent(activity, HomeSplashActivity.class).putExtra("fromBackground", fromBackground));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_splash);
        if (getIntent().getBooleanExtra("fromBackground", false)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, BACKGROUND_SHOW_MS);
            return;
        }
        if (PrefsStore.isAgreed(this)) {
            loadAppConfig();
        } else {
            agreeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    loadAppConfig();
                }
            };
            registerReceiver(agreeReceiver, new IntentFilter("AGREE_SECRET"));
        }
    }

    /**
     * The fetched config replaces the stored one; on an error the stored one stays in use.
     */
    public final void loadAppConfig() {
        ApiClient.getAppConfig(new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                PrefsStore.setAppConfigInfo(HomeSplashActivity.this, (MyAppServerConfigInfo) data);
                openMain();
            }

            @Override
            public void onError(String code, String message, String toastType) {
                openMain();
            }
        });
    }

    public final void openMain() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        if (agreeReceiver != null) {
            unregisterReceiver(agreeReceiver);
            agreeReceiver = null;
        }
        super.onDestroy();
    }
}
