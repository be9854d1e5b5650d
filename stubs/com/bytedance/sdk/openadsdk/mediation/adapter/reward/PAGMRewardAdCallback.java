// Stand-in for the mediation host's API: what a rewarded ad reports.
package com.bytedance.sdk.openadsdk.mediation.adapter.reward;

import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdCallback;

public interface PAGMRewardAdCallback extends PAGMInterstitialAdCallback {
    void onUserEarnedReward(PAGMRewardItem item);
}
