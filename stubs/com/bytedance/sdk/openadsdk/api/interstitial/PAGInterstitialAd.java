// Stand-in for the Pangle ad SDK: an interstitial. loadAd answers later on the main thread and
// fails until PAGSdk is initialized; show reports shown, then dismissed, or a show failure for an
// ad already shown or an Activity that is finishing. loadRequests counts the loads asked for.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGShowEcpm;

import java.util.concurrent.atomic.AtomicInteger;

public class PAGInterstitialAd {
    public static final int ERROR_NOT_INITIALIZED = 4000;
    public static final int ERROR_CANNOT_SHOW = 4001;
    public static final AtomicInteger loadRequests = new AtomicInteger();
    private final PAGRevenueInfo revenueInfo;
    private PAGInterstitialAdInteractionCallback callback;
    private boolean shown;

    private PAGInterstitialAd(String adUnitId) {
        revenueInfo = new PAGRevenueInfo(new PAGShowEcpm("1.25", adUnitId, "interstitial", "pangle", "", "interstitial"));
    }

    public static void loadAd(String adUnitId, PAGInterstitialRequest request, PAGInterstitialAdLoadCallback callback) {
        loadRequests.incrementAndGet();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PAGSdk.isInitSuccess()) {
                callback.onAdLoaded(new PAGInterstitialAd(adUnitId));
            } else {
                callback.onError(new PAGErrorModel(ERROR_NOT_INITIALIZED, "PAGSdk is not initialized"));
            }
        });
    }

    public void setAdInteractionCallback(PAGInterstitialAdInteractionCallback callback) {
        this.callback = callback;
    }

    public PAGRevenueInfo getPagRevenueInfo() {
        return revenueInfo;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown || activity.isFinishing()) {
                callback.onAdShowFailed(new PAGErrorModel(ERROR_CANNOT_SHOW, "The ad cannot be shown"));
                return;
            }
            shown = true;
            callback.onAdShowed();
            callback.onAdDismissed();
        });
    }
}
