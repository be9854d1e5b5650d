/*
 * Wraps a Unity Ads BannerView as a mediation banner ad. loadAd checks, in order, the placement
 * id, that the context is an Activity, and that the requested size maps to a supported Unity size,
 * and it reports the first failure to the load callback. Only then does it apply privacy flags,
 * create the view, attach a listener and start loading. The listener reports the load result once
 * to the load callback, and later click and impression events to the inherited
 * pagmBannerAdCallback.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.unity.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.unity.UnityAdsAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMObjectRefs;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityBannerAd extends PAGMBannerAd {
    private final PAGMBannerAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMBannerAd> mCallback;
    /**
     * Null until loadAd passes every check, so getBannerView returns null before that or after a
     * failed check.
     */
    private BannerView mAdView;

    public UnityBannerAd(@NonNull PAGMBannerAdConfiguration pagmBannerAdConfiguration, @NonNull PAGMAdLoadCallback<PAGMBannerAd> pagmAdLoadCallback) {
        mConfiguration = pagmBannerAdConfiguration;
        mCallback = pagmAdLoadCallback;
    }
    /**
     * Asks PAGMBannerUtils.mappingSize to match the configured size against the adapter's four
     * supported sizes. A null match becomes null here, and loadAd turns it into a size-mismatch
     * failure.
     */
    private UnityBannerSize unityBannerSizeFromPangleBannerSize() {
        PAGMBannerSize pagmBannerSize = PAGMBannerUtils.mappingSize(
                mConfiguration.getServerParameters(),
                mConfiguration.getPagBannerSize(),
                UnityAdsAdapterUtils.getBannerSizeCollections());
        if(pagmBannerSize == null) return null;
        return new UnityBannerSize(pagmBannerSize.getWidth(), pagmBannerSize.getHeight());
    }

    @Override
    public View getBannerView() {
        return mAdView;
    }

    public void loadAd() {
        String adUnitId = mConfiguration.getServerParameters().getString(UnityAdsAdapterUtils.KEY_PLACEMENT_ID);
        if(TextUtils.isEmpty(adUnitId)) {
            PAGMErrorModel errorModel = new PAGMErrorModel(
                    UnityAdsAdapterUtils.ERROR_INVALID_SERVER_PARAMETERS, "adUnitId might be null");
            mCallback.onFailure(errorModel);
            return;
        }
        Context context = mConfiguration.getContext();
        // BannerView is constructed with an Activity, so any other Context fails early with
        // ERROR_CONTEXT_NOT_ACTIVITY.
        if(!(context instanceof Activity)) {
            PAGMErrorModel error = new PAGMErrorModel(
                    UnityAdsAdapterUtils.ERROR_CONTEXT_NOT_ACTIVITY,
                    "Unity Ads requires an Activity context to load ads.");
            mCallback.onFailure(error);
            return;
        }
        UnityBannerSize unityBannerSize = unityBannerSizeFromPangleBannerSize();
        if(unityBannerSize == null) {
            PAGMErrorModel pagmErrorModel = new PAGMErrorModel(UnityAdsAdapterUtils.ERROR_BANNER_SIZE_MISMATCH, "There is no matching Unity Ads ad size");
            mCallback.onFailure(pagmErrorModel);
            return;
        }
        UnityAdsAdapterUtils.updatePrivacyConsent(context,
                mConfiguration.getChildDirected(), mConfiguration.getDoNotSell(), mConfiguration.getGdprConsent());
        mAdView = new BannerView((Activity) context, adUnitId, unityBannerSize);
        // The listener is attached before load, so no result event can arrive without a listener
        // in place.
        mAdView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                mCallback.onSuccess(UnityBannerAd.this);
                // The load callback receives this wrapper, not the BannerView; the host reads the
                // view back through getBannerView.
                PAGMObjectRefs.remove(UnityBannerAd.this);
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                PAGMErrorModel error = new PAGMErrorModel(UnityAdsAdapterUtils.getMediationErrorCode(errorInfo), errorInfo.errorMessage);
                mCallback.onFailure(error);
                PAGMObjectRefs.remove(UnityBannerAd.this);
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                // pagmBannerAdCallback is inherited and may be null, in which case clicks and
                // impressions are dropped.
                if(pagmBannerAdCallback != null) {
                    pagmBannerAdCallback.onAdClicked();
                }
            }

            // Leaving the application is not reported.
            @Override
            public void onBannerLeftApplication(BannerView bannerView) {

            }

            @Override
            public void onBannerShown(BannerView bannerView) {
                if(pagmBannerAdCallback != null) {
                    pagmBannerAdCallback.onAdShowed();
                    // Revenue is reported as null on each impression.
                    pagmBannerAdCallback.onAdReturnRevenue(null);
                }
            }
        });
        mAdView.load();
        // Registered with PAGMObjectRefs after load starts; both load outcomes above remove it
        // again.
        PAGMObjectRefs.add(this);
    }
}
