/*
 * Loads and shows a Unity Ads interstitial for mediation. loadAd validates the placement id,
 * applies privacy flags, tags the request with a fresh random object id and asks Unity Ads to
 * load, with this object as the load listener. The load result goes to the load callback. showAd
 * later reuses the stored placement id and object id so Unity shows the same loaded ad, and it
 * relays show events to the inherited pagmInterstitialAdCallback.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.unity.ad;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.unity.UnityAdsAdapterUtils;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsLoadOptions;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.Map;
import java.util.UUID;

/**
 * Acts as its own Unity load listener, so load results arrive on this instance.
 */
public class UnityInterstitialAd extends PAGMInterstitialAd implements IUnityAdsLoadListener {
    private final PAGMInterstitialAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMInterstitialAd> mCallback;
    /**
     * Both are set by loadAd and read by showAd, so showAd depends on loadAd having run first.
     */
    private String adUnitId;
    private String objectId;

    public UnityInterstitialAd(@NonNull PAGMInterstitialAdConfiguration PAGMInterstitialAdConfiguration, @NonNull PAGMAdLoadCallback<PAGMInterstitialAd> pagmAdLoadCallback) {
        mConfiguration = PAGMInterstitialAdConfiguration;
        mCallback = pagmAdLoadCallback;
    }

    public void loadAd() {
        adUnitId = mConfiguration.getServerParameters().getString(UnityAdsAdapterUtils.KEY_PLACEMENT_ID);
        if(TextUtils.isEmpty(adUnitId)) {
            PAGMErrorModel error = new PAGMErrorModel(
                    UnityAdsAdapterUtils.ERROR_INVALID_SERVER_PARAMETERS, "adUnitId might be null");
            mCallback.onFailure(error);
            return;
        }
        UnityAdsAdapterUtils.updatePrivacyConsent(mConfiguration.getContext(),
                mConfiguration.getChildDirected(), mConfiguration.getDoNotSell(), mConfiguration.getGdprConsent());
        // A new object id per load; the same value is set on the show options so the show call
        // refers to this load.
        objectId = UUID.randomUUID().toString();
        UnityAdsLoadOptions loadOptions = new UnityAdsLoadOptions();
        loadOptions.setObjectId(objectId);
        UnityAds.load(adUnitId, loadOptions, this);
    }

    /**
     * The placement id passed back is not checked against adUnitId.
     */
    @Override
    public void onUnityAdsAdLoaded(String s) {
        mCallback.onSuccess(this);
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        // Unity's load error becomes a 40x code, and Unity's message is kept.
        PAGMErrorModel errorModel = new PAGMErrorModel(UnityAdsAdapterUtils.getMediationErrorCode(error), message);
        mCallback.onFailure(errorModel);
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extras) {
        UnityAdsShowOptions showOptions = new UnityAdsShowOptions();
        showOptions.setObjectId(objectId);
        UnityAds.show(activity, adUnitId, showOptions, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                if(pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdShowFailed(new PAGMErrorModel(UnityAdsAdapterUtils.getMediationErrorCode(error), message));
                }
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                if(pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdShowed();
                    // The impression and a null revenue report are sent together when playback
                    // starts.
                    pagmInterstitialAdCallback.onAdReturnRevenue(null);
                }
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                if(pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdClicked();
                }
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                if(pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdDismissed();
                }
            }
        });
    }
}
