/*
 * Entry point that mediation calls to start Unity Ads and to create ads of each format. initialize
 * starts Unity Ads once per process, guarded by a static flag that a failure clears; it pushes
 * privacy flags into Unity Ads metadata, then starts the SDK and relays its outcome to the mediation
 * callback. Each load method builds a fresh format-specific ad object and starts its load, and
 * nothing here waits for initialization to finish first. The version getters report the Unity Ads
 * SDK version and the adapter version constant.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.unity;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.unity.ad.UnityBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.unity.ad.UnityInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.unity.ad.UnityRewardedAd;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import java.util.concurrent.atomic.AtomicBoolean;

public class UnityMediationAdapter extends PAGMAdapter {
    /**
     * Static, so it is shared by every adapter instance; cleared again when initialization fails.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();

    @Override
    public void initialize(@NonNull PAGMInitConfiguration configuration, @NonNull PAGMInitializationCompleteCallback callback) {
        // Only the first call passes until one fails, so a failed initialization can be retried;
        // a later call after Unity Ads has started answers at once.
        if(initialized.compareAndSet(false, true)) {
            String gameId = configuration.getServerParameters().getString(UnityAdsAdapterUtils.KEY_APP_KEY);
            Context context = configuration.getContext();
            // Consent is written before the game id check, so it is applied even when
            // initialization then fails.
            UnityAdsAdapterUtils.updatePrivacyConsent(context, configuration.getChildDirected(), configuration.getDoNotSell(), configuration.getGdprConsent());
            if(TextUtils.isEmpty(gameId)) {
                PAGMErrorModel error = new PAGMErrorModel(UnityAdsAdapterUtils.ERROR_INVALID_SERVER_PARAMETERS, "Missing or invalid game id");
                initialized.set(false);
                callback.onInitializationFailed(error);
                return;
            }
            // Asynchronous: the mediation callback fires later from this listener, with Unity's
            // initialization error mapped to a 30x code and its message kept.
            UnityAds.initialize(context, gameId, configuration.isDebug(), new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    callback.onInitializationSucceeded();
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String s) {
                    PAGMErrorModel unityError = new PAGMErrorModel(UnityAdsAdapterUtils.getMediationErrorCode(error), s);
                    initialized.set(false);
                    callback.onInitializationFailed(unityError);
                }
            });
        } else if(UnityAds.isInitialized()) {
            callback.onInitializationSucceeded();
        }
    }

    @Override
    public String getSDKVersionInfo() {
        return UnityAds.getVersion();
    }

    @Override
    public String getAdapterVersion() {
        return BuildConfig.ADAPTER_VERSION;
    }

    @Override
    public void loadBannerAd(@NonNull PAGMBannerAdConfiguration configuration, @NonNull PAGMAdLoadCallback<PAGMBannerAd> callback) {
        // A new ad object per request keeps each load's callback and state separate.
        UnityBannerAd bannerAd = new UnityBannerAd(configuration, callback);
        bannerAd.loadAd();
    }

    @Override
    public void loadInterstitialAd(@NonNull PAGMInterstitialAdConfiguration configuration, @NonNull PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        UnityInterstitialAd interstitialAd = new UnityInterstitialAd(configuration, callback);
        interstitialAd.loadAd();
    }

    @Override
    public void loadRewardAd(@NonNull PAGMRewardAdConfiguration configuration, @NonNull PAGMAdLoadCallback<PAGMRewardAd> callback) {
        UnityRewardedAd rewardedAd = new UnityRewardedAd(configuration, callback);
        rewardedAd.loadAd();
    }

    @Override
    public PAGMBannerUtils.PAGMBannerCollection supportBannerSizeCollection(@NonNull Context context) {
        // The context is not used; the same fixed size collection is returned every time.
        return UnityAdsAdapterUtils.getBannerSizeCollections();
    }
}
