// Stand-in for the mediation host's API: a loaded interstitial; the host sets its callback and shows it.
package com.bytedance.sdk.openadsdk.mediation.adapter.interstitial;

import android.app.Activity;

import java.util.Map;

public abstract class PAGMInterstitialAd {
    protected PAGMInterstitialAdCallback pagmInterstitialAdCallback;

    public void setPagmInterstitialAdCallback(PAGMInterstitialAdCallback callback) {
        pagmInterstitialAdCallback = callback;
    }

    public abstract void showAd(Activity activity, Map<String, Object> extras);
}
