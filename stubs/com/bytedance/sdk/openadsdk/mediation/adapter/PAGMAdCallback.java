// Stand-in for the mediation host's API: what every shown ad reports.
package com.bytedance.sdk.openadsdk.mediation.adapter;

public interface PAGMAdCallback {
    void onAdShowed();

    void onAdClicked();

    void onAdReturnRevenue(Object revenue);
}
