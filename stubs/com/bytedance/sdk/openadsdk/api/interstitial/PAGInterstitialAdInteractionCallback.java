// Stand-in for the Pangle ad SDK: what a shown interstitial reports.
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public abstract class PAGInterstitialAdInteractionCallback {
    public abstract void onAdShowed();

    public abstract void onAdShowFailed(PAGErrorModel error);

    public abstract void onAdDismissed();
}
