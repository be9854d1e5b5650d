// Stand-in for the mediation host's API: a loaded rewarded ad; the host sets its callback and shows it.
package com.bytedance.sdk.openadsdk.mediation.adapter.reward;

import android.app.Activity;

import java.util.Map;

public abstract class PAGMRewardAd {
    protected PAGMRewardAdCallback pagmRewardAdCallback;

    public void setPagmRewardAdCallback(PAGMRewardAdCallback callback) {
        pagmRewardAdCallback = callback;
    }

    public abstract void showAd(Activity activity, Map<String, Object> extras);
}
