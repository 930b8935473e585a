// Stand-in for the Pangrowth reward SDK (a Kotlin object, hence INSTANCE). The reward service and
// its task pages are not rebuilt: this keeps the account and the custom tasks' state in memory and
// answers each call through its callback. It pays no rewards and shows no red packet.
package com.bytedance.pangrowth.reward.api;

import android.app.Activity;
import android.content.Context;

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

import java.util.HashMap;
import java.util.Map;

public final class RewardSDK {
    public static final RewardSDK INSTANCE = new RewardSDK();

    public PangrowthAccount account;
    public final Map<String, Boolean> oneTimeTasks = new HashMap<>();
    public final Map<String, Integer> multiTimeTasks = new HashMap<>();

    private RewardSDK() {
    }

    public void init(RewardConfig config, Context context) {
    }

    public IPangrowthTaskTabFragment getTaskTabFragment() {
        return new IPangrowthTaskTabFragment() {
        };
    }

    public void updateAccount(PangrowthAccount account) {
        this.account = account;
    }

    public PangrowthAccount getAccount() {
        return account;
    }

    public void initTTWebView(Context context, String appId) {
    }

    /** Task pages run in the app's own process here. */
    public boolean needInitTTWebViewIndependent(Context context) {
        return false;
    }

    public void getOneTimeTaskStatus(String taskKey, IOneTimeTaskCallback callback) {
        callback.onSuccess(Boolean.TRUE.equals(oneTimeTasks.get(taskKey)));
    }

    public void updateOneTimeTaskDone(String taskKey, boolean done, IUpdateOneTimeTaskCallback callback) {
        oneTimeTasks.put(taskKey, done);
        callback.onSuccess();
    }

    public void updateOneTimeTaskDone(String taskKey, boolean done, IUpdateOneTimeTaskCallback callback, int doneCode) {
        updateOneTimeTaskDone(taskKey, done, callback);
    }

    public void getMultiTimeTaskProgress(String taskKey, IMultiTimeTaskCallback callback) {
        Integer count = multiTimeTasks.get(taskKey);
        callback.onSuccess(count == null ? 0 : count);
    }

    public void updateTaskProgress(String taskKey, boolean done, int finishCount, IUpdateMultiTimeTaskCallback callback) {
        multiTimeTasks.put(taskKey, finishCount);
        callback.onSuccess();
    }

    public void tryShowRedPacket(Activity host, IRedDialogCallback callback) {
        callback.onDialogResult(false);
    }

    public void queryCurrentReward(IGetRewardOneTimeCallback callback) {
        callback.onSuccess(0);
    }

    public void registerRewardQueryListener(IRewardChangeListener listener) {
        listener.onRewardChange(0);
    }

    public void unregisterRewardQueryListener() {
    }

    public void queryNoticeInfo(IGetNoticeInfoCallback callback) {
        callback.onSuccess("");
    }
}
