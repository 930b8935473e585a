// Stand-in for the Pangrowth reward SDK (an ad reward service, not rebuilt): see RewardSDK.
package com.bytedance.ug.sdk.luckycat.api.custom_task;

public interface IOneTimeTaskCallback {
    void onSuccess(boolean done);
}
