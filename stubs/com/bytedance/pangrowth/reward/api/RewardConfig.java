// Stand-in for the Pangrowth reward SDK (an ad reward service, not rebuilt): see RewardSDK.
package com.bytedance.pangrowth.reward.api;

public class RewardConfig {
}
