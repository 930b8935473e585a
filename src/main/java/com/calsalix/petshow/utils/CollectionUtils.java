package com.calsalix.petshow.utils;

import android.content.Context;
import android.content.Intent;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.bean.EB_UpdateUserInfo;
import com.calsalix.petshow.bean.LoginBean;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.net.utils.DeviceInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.Collection;

/**
 * Collection check plus the app-wide helpers for version, login state and bringing the app back.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Stores the installed version name and code in MyApplication, where the app-event report
     * reads them.
     */
    public static void init(Context context) {
        MyApplication.setVersion(DeviceInfo.getAppVersionName(context), DeviceInfo.getAppVersionCode(context));
    }

    /**
     * Login steps shared by WeChat and phone login: the member id is the token. The user is then
     * fetched with it and stored before the callback hears of it.
     */
    public static void saveLoginInfo(Context context, LoginBean loginBean, final RequestCallback callback) {
        String token = loginBean.getMemberId();
        MyApplication.setToken(token);
        PrefsStore.setToken(context, token);
        MyApplication.setLoginBean(loginBean);
        ApiClient.getUserInfo(token, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                MyApplication.setUserInfo((UserInfo) data);
                callback.onSuccess(data);
            }

            @Override
            public void onError(String code, String message, String toastType) {
                callback.onError(code, message, toastType);
            }
        });
    }

    /**
     * Logout: token, user id, user info and login bean are dropped from prefs and MyApplication;
     * the screens showing the user fetch it again (the visitor from then on).
     */
    public static void clearLoginInfo(Context context) {
        MyApplication.setToken("");
        PrefsStore.setToken(context, "");
        MyApplication.setLoginBean(null);
        MyApplication.setUserInfo(null);
        EventBus.getDefault().post(new EB_UpdateUserInfo(true));
    }

    /**
     * Brings the app's task to the front, as the launcher does; starts it when it isn't running.
     */
    public static void launchApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }
}
