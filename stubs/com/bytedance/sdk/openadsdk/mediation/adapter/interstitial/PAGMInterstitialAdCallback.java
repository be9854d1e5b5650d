// Stand-in for the mediation host's API: what a full-screen ad reports.
package com.bytedance.sdk.openadsdk.mediation.adapter.interstitial;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;

public interface PAGMInterstitialAdCallback extends PAGMAdCallback {
    void onAdShowFailed(PAGMErrorModel error);

    void onAdDismissed();
}
