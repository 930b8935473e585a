/*
 * Exposes the reward SDK through static methods, each of which passes its arguments unchanged to
 * the single RewardSDK.INSTANCE object and returns whatever that object returns. Nothing is kept
 * here except two string constants, and the version string is the only value answered locally.
 * Task status, task progress, reward queries and notice queries report their results through the
 * callback passed in, not through a return value.
 */
package com.bytedance.pangrowthsdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.pangrowth.reward.api.RewardConfig;
import com.bytedance.pangrowth.reward.api.RewardSDK;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetNoticeInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardOneTimeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardChangeListener;
import com.bytedance.ug.sdk.luckycat.api.custom_task.IMultiTimeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.custom_task.IOneTimeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.custom_task.IUpdateMultiTimeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.custom_task.IUpdateOneTimeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.redpacket.IRedDialogCallback;

public class PangrowthSDK {
  private static String TAG = "PangrowthSDK";

  /**
   * Returned as is by getPangrowthSDKVersion; RewardSDK is not asked for the version.
   */
  private static String VERSION = "2.4.0.0";

  /**
   * 初始化赋能SDK
   */
  public static void initEmpower(RewardConfig config, Context context) {
    RewardSDK.INSTANCE.init(config, context);
  }

  /***
   * 获取奖励任务Tab界面
   */
  public static IPangrowthTaskTabFragment getFragment() {
    // Each call asks RewardSDK again, and no fragment is cached here.
    return RewardSDK.INSTANCE.getTaskTabFragment();
  }

  /**
   * 传入当前用户账号信息
   */
  @Deprecated
  public static void updateAccount(PangrowthAccount account) {
    RewardSDK.INSTANCE.updateAccount(account);
  }

  /**
   * 获取商业化SDK基本版本号
   */
  public static String getPangrowthSDKVersion() {
    return VERSION;
  }

  /**
   * 初始化TTWebView独立进程
   */
  public static void initTTWebView(Context context, String appId) {
    RewardSDK.INSTANCE.initTTWebView(context, appId);
  }

  /**
   * true : 需要初始化独立进程TTWebView， false :不需要初始化独立进程TTWebView
   */
  public static boolean needInitTTWebViewIndependent(Context context) {
    return RewardSDK.INSTANCE.needInitTTWebViewIndependent(context);
  }

  /**
   * 获得自定义一次性任务动态任务数据
   */
  public static void getOneTimeTaskStatus(String taskKey,
      IOneTimeTaskCallback callback) {
    RewardSDK.INSTANCE.getOneTimeTaskStatus(taskKey, callback);
  }

  /**
   * Overload that also forwards doneCode; the three-argument form below passes the same key, flag
   * and callback without it.
   */
  public static void updateOneTimeTaskDone(String taskKey, boolean done,
      IUpdateOneTimeTaskCallback callback, int doneCode) {
    RewardSDK.INSTANCE.updateOneTimeTaskDone(taskKey, done, callback, doneCode);
  }

  public static void updateOneTimeTaskDone(String taskKey, boolean done,
      IUpdateOneTimeTaskCallback callback) {
    RewardSDK.INSTANCE.updateOneTimeTaskDone(taskKey, done, callback);
  }

  /**
   * 获得自定义多次任务动态任务数据
   */
  public static void getMultiTimeTaskProgress(String taskKey,
      IMultiTimeTaskCallback callback) {
    RewardSDK.INSTANCE.getMultiTimeTaskProgress(taskKey, callback);
  }

  /**
   * 更新自定义多次任务动态任务
   */
  public static void updateTaskProgress(String taskKey, boolean done, int finishCount,
      IUpdateMultiTimeTaskCallback callback) {
    // The done flag and finishCount go together in one call, so a caller updating progress
    // supplies both.
    RewardSDK.INSTANCE.updateTaskProgress(taskKey, done, finishCount, callback);
  }

  /**
   * Needs an Activity as host, unlike the methods here that take a plain Context, and reports its
   * outcome through callback.
   */
  public static void tryShowRedPacket(Activity host, IRedDialogCallback callback) {
    RewardSDK.INSTANCE.tryShowRedPacket(host, callback);
  }

  /**
   * 查询当前奖励，单次查询
   */
  public static void queryCurrentReward(IGetRewardOneTimeCallback callback) {
    RewardSDK.INSTANCE.queryCurrentReward(callback);
  }

  /**
   * 注册余额变动监听器
   */
  public static void registerRewardQueryListener(IRewardChangeListener listener) {
    RewardSDK.INSTANCE.registerRewardQueryListener(listener);
  }

  /**
   * 查询通知消息
   */
  public static void queryNoticeInfo(IGetNoticeInfoCallback callback) {
    RewardSDK.INSTANCE.queryNoticeInfo(callback);
  }

  /**
   * 取消注册余额变动监听器
   */
  public static void unregisterRewardQueryListener() {
    // Takes no listener argument, so the caller cannot name which listener registered through
    // registerRewardQueryListener is removed; RewardSDK decides that.
    RewardSDK.INSTANCE.unregisterRewardQueryListener();
  }

  public static PangrowthAccount getAccount() {
    // Reads the account back from RewardSDK, as the counterpart of the deprecated updateAccount.
    return RewardSDK.INSTANCE.getAccount();
  }
}
