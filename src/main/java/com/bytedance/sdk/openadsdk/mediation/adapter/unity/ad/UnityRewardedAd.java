/*
 * Loads and shows a Unity Ads rewarded ad for mediation, in the same way as the interstitial
 * wrapper. loadAd validates the placement id, applies privacy flags, tags the load with a random
 * object id and registers this instance as the load listener. showAd reuses the stored placement
 * and object ids. Show events go to the inherited pagmRewardAdCallback, and a reward is granted
 * only when playback completes.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.unity.ad;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;
import com.bytedance.sdk.openadsdk.mediation.adapter.unity.UnityAdsAdapterUtils;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsLoadOptions;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.Map;
import java.util.UUID;

/**
 * Implements the Unity load listener itself, so one instance carries a load from request to
 * result.
 */
public class UnityRewardedAd extends PAGMRewardAd implements IUnityAdsLoadListener {
    private final PAGMRewardAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMRewardAd> mCallback;
    /**
     * Written by loadAd and read by showAd, which relies on loadAd having run first.
     */
    private String adUnitId;
    private String objectId;

    public UnityRewardedAd(@NonNull PAGMRewardAdConfiguration configuration,
                           @NonNull PAGMAdLoadCallback<PAGMRewardAd> callback) {
        mConfiguration = configuration;
        mCallback = callback;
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
        // The object id links this load to the later show request, which sets the same value.
        objectId = UUID.randomUUID().toString();
        UnityAdsLoadOptions loadOptions = new UnityAdsLoadOptions();
        loadOptions.setObjectId(objectId);
        UnityAds.load(adUnitId, loadOptions, this);
    }

    @Override
    public void onUnityAdsAdLoaded(String s) {
        // Success is reported for any placement id Unity passes back; failures below map to 40x
        // codes.
        mCallback.onSuccess(UnityRewardedAd.this);
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error,
                                       String message) {
        PAGMErrorModel errorModel = new PAGMErrorModel(UnityAdsAdapterUtils.getMediationErrorCode(error), message);
        mCallback.onFailure(errorModel);
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extras) {
        // extras is ignored; show failures map to 50x codes with Unity's message.
        UnityAdsShowOptions showOptions = new UnityAdsShowOptions();
        showOptions.setObjectId(objectId);
        UnityAds.show(activity, adUnitId, showOptions, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdShowFailed(
                            new PAGMErrorModel(UnityAdsAdapterUtils.getMediationErrorCode(error), message)
                    );
                }
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdShowed();
                    // Playback start reports both the impression and a null revenue value.
                    pagmRewardAdCallback.onAdReturnRevenue(null);
                }
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdClicked();
                }
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                // Only COMPLETED grants a reward, fixed at amount 1 with an empty name; any other
                // completion state grants none.
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED && pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onUserEarnedReward(new PAGMRewardItem(1, ""));
                }
                // Dismissal follows the reward and is sent for every completion state, so the host
                // learns of the reward before the ad closes.
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdDismissed();
                }
            }
        });
    }
}
