// Stand-in for the Pangrowth reward SDK (an ad reward service, not rebuilt): see RewardSDK.
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface IRewardChangeListener {
    void onRewardChange(int reward);
}
