// Stand-in for the Pangrowth reward SDK (an ad reward service, not rebuilt): see RewardSDK.
package com.bytedance.pangrowthsdk.luckycat.api;

public interface IPangrowthTaskTabFragment {
}
