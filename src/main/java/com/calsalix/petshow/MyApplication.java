/*
 * Holds process-wide static state (the single instance, login, user info, token, version) and
 * starts third-party SDKs only once the user has accepted the agreement. onCreate records the
 * instance, registers LifecycleCallbacks and calls initSdks at once when agreement is already
 * stored. Otherwise the first HomeSplashActivity shows AgreementDialog, whose accept path calls
 * initSdks and then broadcasts AGREE_SECRET. LifecycleCallbacks tracks cold versus restored start
 * and foreground/background transitions through the shared static hotStart and fromBackground
 * flags. A video proxy cache is created on first request and reused afterwards.
 */
package com.calsalix.petshow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.danikula.callvideocache.HttpProxyCacheServer;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.sntech.ads.SNADS;
import com.calsalix.lib_track.AdChannel;
import com.calsalix.lib_track.TrackManager;
import com.calsalix.petshow.activity.HomeSplashActivity;
import com.calsalix.petshow.adUtils.AdSdkInitializer;
import com.calsalix.petshow.adUtils.AdConfigHelper;
import com.calsalix.petshow.adUtils.AdLoader;
import com.calsalix.petshow.bean.EB_BackToFront;
import com.calsalix.petshow.bean.LoginBean;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.bean.MyAppServerConfigInfo;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.call.CallInitializer;
import com.calsalix.petshow.dialog.AgreementDialog;
import com.calsalix.petshow.interfacers.AgreementCallback;
import com.calsalix.petshow.interfacers.InitCallback;
import com.calsalix.petshow.utils.MediaPetUtils;
import com.calsalix.petshow.utils.PrefsStore;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends MultiDexApplication {
    /**
     * Created and registered in initSdks, so it stays null until agreement has been given.
     */
    public static IWXAPI wxApi;

    public static void initSdksOn(MyApplication application) {
        application.initSdks();
    }

    /**
     * Non-static inner class so it can reach MyApplication.this for the agreement path; onCreate
     * registers one instance per Application object.
     */
    public class LifecycleCallbacks implements ActivityLifecycleCallbacks {

        /**
         * Only the first onActivityCreated of the process runs the start-type and agreement logic;
         * later activities skip it.
         */
        public boolean firstActivityCreated = false;
        public boolean restored = false;
        public int resumedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.d("MyApplication::", "onActivityCreated: " + activity.getClass().getName() + ", firstActivityCreated: " + firstActivityCreated + ", isAgree: " + PrefsStore.isAgreed(activity));

            if (!firstActivityCreated) {
                firstActivityCreated = true;
                // A non-null savedInstanceState on the very first activity means the system is
                // restoring state into a fresh process, which sets the static hotStart.
                restored = savedInstanceState != null;
                if (restored){
                    hotStart = true;
                    System.out.println("MyApplication==========热启动");
                }else {
                    System.out.println("MyApplication==========冷启动");
                }


                // The agreement prompt comes from here only when the first activity is
                // HomeSplashActivity; if another activity comes first, this path never calls
                // initSdks.
                if (activity instanceof HomeSplashActivity) {
                    if (!PrefsStore.isAgreed(activity)) {
                        new AgreementDialog(activity, new AgreementCallback() {
                            @Override
                            public void onAgree() {
                                Log.d("MyApplication::", "agree: ");
                                // SDKs are started before the broadcast is sent, so receivers of
                                // AGREE_SECRET run after initSdks has returned.
                                initSdksOn(MyApplication.this);
                                Intent intent = new Intent();
                                intent.setAction("AGREE_SECRET");
                                MyApplication.this.sendBroadcast(intent);
                            }

                            @Override
                            public void onDisagree() {
                                // Declining closes the splash activity without starting any SDK.
                                activity.finish();
                            }
                        });
                    }
                }
            }
        }


        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

            System.out.println("MyApplication==========onActivityResumed");
            // resumedCount is raised on every resume and reset to 1 on every pause, so
            // onActivityStopped sees 1 only when no resume came in between. Example: A pauses (1),
            // B resumes (2), A stops with 2 and nothing changes; A pauses (1), A stops with
            // nothing resumed, sees 1 and marks background.
            resumedCount++;
            if (fromBackground) {
                // 从后台到前台
                if (GMMediationAdSdk.configLoadSuccess()) {
                    // The splash is relaunched on return only after the mediation config has
                    // loaded and a stored app config exists whose value is not "1"; a null config
                    // skips it.
                    MyAppServerConfigInfo appConfigInfo = PrefsStore.getAppConfigInfo(activity);
                    if (appConfigInfo != null && !"1".equals(appConfigInfo.getValue())) {
                        HomeSplashActivity.start(activity, true);
                    }
                }
                // The flag is cleared and EB_BackToFront is posted whether or not the splash was
                // started.
                fromBackground = false;
                EventBus.getDefault().post(new EB_BackToFront());
                System.out.println("MyApplication==========从后台到前台");
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            System.out.println("MyApplication==========onActivityPaused");
            if (fromBackground) {
                fromBackground = false;
            }
            resumedCount = 1;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            System.out.println("MyApplication==========onActivityStopped");
            if (resumedCount == 1) {
                fromBackground = true;
                System.out.println("MyApplication==========从前台到后台");

            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Passes the activity's local class name to removeSelection on every destroy,
            // including destroys caused by recreation.
            MediaPetUtils.removeSelection(activity.getLocalClassName());
        }
    }

    public static MyApplication instance;
    public static String versionName;
    public static int versionCode;
    public static String channel;
    public static LoginBean loginBean;
    public static UserInfo userInfo;

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static LoginBean getLoginBean() {
        return loginBean;
    }

    public static boolean hotStart = false;
    public static boolean fromBackground = false;

    public HttpProxyCacheServer proxyCache;

    public static HashMap<String, Boolean> flagMap = new HashMap<>();
    public static String emptyText = "";

    /**
     * Builds the cache on the application object on the first call and returns that same instance
     * on later calls; context must belong to this app, because its application context is cast to
     * MyApplication.
     */
    public static HttpProxyCacheServer getProxyCache(Context context) {
        MyApplication application = (MyApplication) context.getApplicationContext();
        HttpProxyCacheServer proxyCache = application.proxyCache;
        if (proxyCache != null) {
            return proxyCache;
        }

        proxyCache = application.buildProxyCache();
        application.proxyCache = proxyCache;
        return proxyCache;
    }

    public final HttpProxyCacheServer buildProxyCache() {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(this);
        // Caps the cache at 1024 * 1024 * 1024 = 1,073,741,824 bytes and 30 files.
        builder.maxCacheSize(1024L * 1024L * 1024L); // 1 GiB
        builder.maxCacheFilesCount(30);
        return builder.build();
    }

    /**
     * channel holds the token written by setToken; when it is empty it is reloaded from
     * PrefsStore's user id, which needs instance to have been set in onCreate.
     */
    public static String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = PrefsStore.getUserId(instance);
        }

        return channel;
    }

    /**
     * Caches the stored user info in memory on first use; if PrefsStore returns null, the next
     * call reads it again.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = PrefsStore.getUserInfo(instance);
        }

        return userInfo;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
        // before any other code needs them.
        MultiDex.install(this);
    }

    public final void initOaid() {
        com.github.gzuliyujiang.oaid.DeviceIdentifier.register(this);
    }

    /**
     * Called from onCreate when agreement is already stored and from the agreement dialog's accept
     * path; it starts each SDK in turn on the calling thread.
     */
    public final void initSdks() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Umeng and share-platform setup run only when the manifest meta-data can be read; if the
        // package lookup fails or there is no meta-data, that block is skipped and the rest of the
        // setup still runs.
        if (applicationInfo != null) {
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                String UMENG_APPKEY = metaData.getString("UMENG_APPKEY");
                // 预初始化SDK
                UMConfigure.preInit(this, UMENG_APPKEY, "vivo");
                //初始化SDK
                UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
                UMConfigure.setLogEnabled(true);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
                PlatformConfig.setQQFileProvider("com.calsalix.petshow" + ".wechatShare");
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            }
        }

        //归因分析
        TrackManager.getInstance().setDebugMode(true);
        TrackManager.getInstance().init(this, AdChannel.VIVO);

        // getChannel supplies whatever token or user id PrefsStore holds at this moment.
        SNADS.initSDK(this, getChannel(), "768");

        AdSdkInitializer.init(this, new InitCallback() {
            @Override
            public void fail() {

            }

            @Override
            public void success() {

            }
        });
        // getInstance() throws if onCreate has not yet set instance, so initSdks must not run
        // before that.
        AdLoader.init(getInstance());
        AdConfigHelper.init(getApplicationContext());
        //个性化页面设置
        GlobalSetting.setPersonalizedState(0);

        //多游
        com.melvilia.task.pro.manager.TaskManager.getInstance().initSdk(this, "YOUR_MELVILIA_APP_ID", "YOUR_MELVILIA_APP_SECRET", "vivo");

        //获取手机唯一标识
        initOaid();

        //初始化 mmkv 数据存储
        MMKV.initialize(this);


        // MMKV.initialize has already run by this point, so CallInitializer can use MMKV.
        new CallInitializer().init(getInstance());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A second Application object would overwrite the shared static state, so creating one
        // fails instead.
        if (instance != null) {
            throw new IllegalStateException("Not a singleton");
        }

        instance = this;
        // From Android P, processes may not share one WebView data directory, so each non-main
        // process gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            boolean isMainProcess = getPackageName().equals(processName);
            if (!isMainProcess) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        registerActivityLifecycleCallbacks(new LifecycleCallbacks());

        // Without stored agreement, SDK startup waits for the agreement dialog in
        // LifecycleCallbacks.
        if (PrefsStore.isAgreed(this)) {
            initSdks();
        }
    }

    public static MyApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not yet initialized");
        }
        return instance;
    }

    public static void setVersion(String versionName, int versionCode) {
        MyApplication.versionName = versionName;
        MyApplication.versionCode = versionCode;
    }

    public static void setLoginBean(LoginBean loginBean) {
        MyApplication.loginBean = loginBean;
    }

    /**
     * Writes the token to both the in-memory channel and PrefsStore's user id, which getChannel
     * reads back when channel is empty.
     */
    public static void setToken(String token) {
        channel = token;
        PrefsStore.setUserId(instance, token);
    }

    /**
     * Memory and storage are updated together, so getUserInfo returns this value without
     * reloading.
     */
    public static void setUserInfo(UserInfo userInfo) {
        MyApplication.userInfo = userInfo;
        PrefsStore.saveUserInfo(instance, userInfo);
    }

    public static void onMediaListLoaded(ArrayList<MediaDetailsInfo> mediaDetailsInfos){
    }
}
