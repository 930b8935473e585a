/*
 * Keeps app settings, session values and browsing histories in one private SharedPreferences file,
 * storing simple values directly and objects as JSON strings through JsonUtils. Every write goes
 * through getEditor and ends with commit(), which writes synchronously before it returns. Each
 * history add method loads the current list through the matching getter, returns early when an
 * equal key is already present, appends the item, and rewrites the whole list under the same key.
 * Getters and adders must therefore keep identical key names and wrapper types.
 */
package com.calsalix.petshow.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calsalix.petshow.bean.ADConfigInfo;
import com.calsalix.petshow.bean.AudioHistoryData;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.bean.MusicBean;
import com.calsalix.petshow.bean.MyAppServerConfigInfo;
import com.calsalix.petshow.bean.PetHistoryData;
import com.calsalix.petshow.bean.PetInfo;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.bean.VideoHistoryData;

import java.util.ArrayList;

public class PrefsStore {

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        SharedPreferences.Editor editor = getEditor(context);
        // A null user is written as null, which SharedPreferences treats as removing the key, so
        // getUserInfo then returns null.
        editor.putString("userInfo", userInfo == null ? null : JsonUtils.toJson(userInfo));
        editor.commit();
    }

    public static void addVideoHistory(Context context, MediaDetailsInfo mediaDetailsInfo) {
        if (mediaDetailsInfo == null) return;
        VideoHistoryData historyData = new VideoHistoryData();
        // A null result means no history has been stored yet, so a fresh list is started and the
        // duplicate scan is skipped.
        ArrayList<MediaDetailsInfo> videoHistory = getVideoHistory(context);
        if (videoHistory == null) {
            videoHistory = new ArrayList<>();
        } else {
            // Linear scan on id: if any stored entry's id equals the new one, the method returns
            // without writing, so each id appears at most once and keeps its first position.
            for (int i = 0; i < videoHistory.size(); i++) {
                if (videoHistory.get(i).getId().equals(mediaDetailsInfo.getId()))
                    return;
            }
        }
        // New items go at the end, so the list runs oldest first; nothing caps its size, and the
        // whole list is serialized again on every add.
        videoHistory.add(mediaDetailsInfo);
        historyData.list = videoHistory;
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("videoHistoryData", JsonUtils.toJson(historyData));
        editor.commit();
    }

    public static void saveOpenVipPageCount(Context context, int count) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt("openVipPageCount", count);
        editor.commit();
    }

    public static ADConfigInfo getAdConfigInfo(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        String appADInfo = mSharedPreferences.getString("appADInfo", null);
        // Missing or empty JSON yields a default-constructed ADConfigInfo rather than null, so
        // callers always get an object even on first launch.
        return TextUtils.isEmpty(appADInfo) ? new ADConfigInfo() : JsonUtils.fromJson(appADInfo, ADConfigInfo.class);
    }

    public static boolean isAgreed(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        // Defaults to false, so agreement counts only after setAgree(context, true) has been
        // stored.
        return mSharedPreferences.getBoolean("agree", false);
    }

    public static ArrayList<MusicBean> getAudioHistory(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        String audioHistoryJsonStr = mSharedPreferences.getString("audioHistoryData", null);
        // Returns null rather than an empty list when nothing is stored or the parsed wrapper
        // holds no list, so callers must check for null.
        if (TextUtils.isEmpty(audioHistoryJsonStr)) return null;
        AudioHistoryData audioHistoryData = JsonUtils.fromJson(audioHistoryJsonStr, AudioHistoryData.class);
        return (audioHistoryData != null && audioHistoryData.list != null) ? audioHistoryData.list : null;
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // Every setter writes through this file name; values saved under another file name would
        // not be visible to the getters here.
        return context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE).edit();
    }

    public static int getFeedUse(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        // Defaults to 0 until saveFeedUse stores a value.
        return mSharedPreferences.getInt("feedUse", 0);
    }

    public static MediaDetailsInfo getHomeFirstData(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        String homeFirstDataJsonStr = mSharedPreferences.getString("homeFirstData", null);
        // Null when the key is absent or empty, otherwise the parsed MediaDetailsInfo.
        return TextUtils.isEmpty(homeFirstDataJsonStr) ? null : JsonUtils.fromJson(homeFirstDataJsonStr, MediaDetailsInfo.class);
    }

    public static ArrayList<MediaDetailsInfo> getImageHistory(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        // Image history reuses VideoHistoryData as its JSON wrapper but lives under its own key,
        // so it stays separate from video history.
        String VideoHistoryStr = mSharedPreferences.getString("imageHistoryData", null);
        if (TextUtils.isEmpty(VideoHistoryStr)) return null;
        VideoHistoryData videoHistoryData = JsonUtils.fromJson(VideoHistoryStr, VideoHistoryData.class);
        return (videoHistoryData != null && videoHistoryData.list != null) ? videoHistoryData.list : null;
    }

    public static ArrayList<PetInfo> getPetHistory(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        String PetHistoryStr = mSharedPreferences.getString("petHistoryData", null);
        if (TextUtils.isEmpty(PetHistoryStr)) return null;
        PetHistoryData petHistoryData = JsonUtils.fromJson(PetHistoryStr, PetHistoryData.class);
        // The pet list is read through getPetInfos, matching the setPetInfos call in
        // addPetHistory; a null wrapper or list gives null.
        return (petHistoryData != null && petHistoryData.getPetInfos() != null) ? petHistoryData.getPetInfos() : null;
    }

    public static boolean isPushEnabled(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        // Defaults to true, so push counts as enabled until setPushEnabled(context, false) is
        // stored.
        return mSharedPreferences.getBoolean("pushStatus", true);
    }

    public static String getRandomId(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        // Null when unset, unlike token and userId, which default to an empty string;
        // getOrCreateRandomId checks it with TextUtils.isEmpty, so both null and empty trigger
        // creation.
        return mSharedPreferences.getString("randomId", null);
    }

    public static MyAppServerConfigInfo getAppConfigInfo(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        String appConfigInfoStr = mSharedPreferences.getString("appConfigInfo", null);
        // As with the ad config, an absent key gives a default-constructed object, never null.
        return TextUtils.isEmpty(appConfigInfoStr) ? new MyAppServerConfigInfo()
                : JsonUtils.fromJson(appConfigInfoStr, MyAppServerConfigInfo.class);
    }

    public static String getToken(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        return mSharedPreferences.getString("token", "");
    }

    public static String getUserId(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        return mSharedPreferences.getString("userId", "");
    }

    public static UserInfo getUserInfo(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        String userInfoStr = mSharedPreferences.getString("userInfo", null);
        // Only a null string counts as absent; an empty stored string is still passed to
        // JsonUtils.fromJson.
        return userInfoStr != null ? JsonUtils.fromJson(userInfoStr, UserInfo.class) :
                null;
    }

    public static ArrayList<MediaDetailsInfo> getVideoHistory(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        String VideoHistoryStr = mSharedPreferences.getString("videoHistoryData", null);
        if (TextUtils.isEmpty(VideoHistoryStr)) return null;
        VideoHistoryData videoHistoryData = JsonUtils.fromJson(VideoHistoryStr, VideoHistoryData.class);
        return (videoHistoryData != null && videoHistoryData.list != null) ? videoHistoryData.list : null;
    }

    public static int getOpenVipPageCount(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        // Defaults to 0, so a fresh install reports no VIP page openings.
        return mSharedPreferences.getInt("openVipPageCount", 0);
    }

    public static void setAgree(Context context, boolean agree) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean("agree", agree);
        editor.commit();
    }

    public static void addAudioHistory(Context context, MusicBean musicBean) {
        if (musicBean == null) return;
        AudioHistoryData audioHistoryData = new AudioHistoryData();
        // Same read, dedupe-by-id, append and rewrite sequence as addVideoHistory, stored under
        // audioHistoryData.
        ArrayList<MusicBean> audioHistory = getAudioHistory(context);
        if (audioHistory == null) {
            audioHistory = new ArrayList<>();
        } else {
            for (int i = 0; i < audioHistory.size(); i++) {
                if (audioHistory.get(i).getId().equals(musicBean.getId()))
                    return;
            }
        }
        audioHistory.add(musicBean);
        audioHistoryData.list = audioHistory;
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("audioHistoryData", JsonUtils.toJson(audioHistoryData));
        editor.commit();
    }

    public static void saveFeedUse(Context context, int feedUse) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt("feedUse", feedUse);
        editor.commit();
    }


    public static void addImageHistory(Context context, MediaDetailsInfo mediaDetailsInfo) {
        if (mediaDetailsInfo == null) return;
        VideoHistoryData historyData = new VideoHistoryData();
        // Deduplicates by id against the image list only; an item already in video history is
        // still added here.
        ArrayList<MediaDetailsInfo> imageHistory = getImageHistory(context);
        if (imageHistory == null) {
            imageHistory = new ArrayList<>();
        } else {
            for (int i = 0; i < imageHistory.size(); i++) {
                if (imageHistory.get(i).getId().equals(mediaDetailsInfo.getId()))
                    return;
            }
        }
        imageHistory.add(mediaDetailsInfo);
        historyData.list = imageHistory;
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("imageHistoryData", JsonUtils.toJson(historyData));
        editor.commit();
    }

    public static boolean addPetHistory(Context context, PetInfo petInfo) {
        // Returns false for a null pet or a duplicate, and true only after the new list has been
        // committed.
        if (petInfo == null) return false;
        PetHistoryData petHistoryData = new PetHistoryData();
        ArrayList<PetInfo> petHistoryList = getPetHistory(context);
        if (petHistoryList == null) {
            petHistoryList = new ArrayList<>();
        } else {
            for (int i = 0; i < petHistoryList.size(); i++) {
                // Pets are deduplicated by name, not id, so a second pet with an existing name
                // returns false and leaves storage unchanged.
                if (petHistoryList.get(i).getName().equals(petInfo.getName()))
                    return false;
            }
        }
        petHistoryList.add(petInfo);
        petHistoryData.setPetInfos(petHistoryList);
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("petHistoryData", JsonUtils.toJson(petHistoryData));
        editor.commit();
        return true;
    }

    public static void setPushEnabled(Context context, boolean status) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean("pushStatus", status);
        editor.commit();
    }

    public static void setRandomId(Context context, String randomId) {
        SharedPreferences.Editor editor = getEditor(context);
        // Stores the id that getOrCreateRandomId returns on every later call.
        editor.putString("randomId", randomId);
        editor.commit();
    }

    public static void setAppConfigInfo(Context context, MyAppServerConfigInfo appConfigInfo) {
        SharedPreferences.Editor editor = getEditor(context);
        // Null removes the key, after which getAppConfigInfo falls back to a default-constructed
        // config.
        editor.putString("appConfigInfo", appConfigInfo == null ? null : JsonUtils.toJson(appConfigInfo));
        editor.commit();
    }

    public static void setToken(Context context, String token) {
        SharedPreferences.Editor editor = getEditor(context);
        // Read back by getToken, which returns "" when no token has been saved.
        editor.putString("token", token);
        editor.commit();
    }

    public static void setUserId(Context context, String userId) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("userId", userId);
        editor.commit();
    }

}
