// Stand-in for the mediation host's API: a loaded banner; the host sets its callback and shows its view.
package com.bytedance.sdk.openadsdk.mediation.adapter.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;

public abstract class PAGMBannerAd {
    protected PAGMAdCallback pagmBannerAdCallback;

    public void setPagmBannerAdCallback(PAGMAdCallback callback) {
        pagmBannerAdCallback = callback;
    }

    public abstract View getBannerView();
}
