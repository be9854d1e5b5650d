/*
 * Shared helpers for the Unity Ads adapter: server-parameter key names, local error codes,
 * translation of Unity Ads error enums into numeric mediation codes, the supported banner sizes,
 * and forwarding of privacy flags into Unity Ads metadata. The adapter, banner, interstitial and
 * rewarded classes all call into it. The same size list serves both when advertising supported
 * sizes and when matching a requested banner size, so the two always agree.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.unity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.banners.BannerErrorInfo;

import java.util.ArrayList;

public class UnityAdsAdapterUtils {
    /**
     * Keys read from the server parameters bundle: KEY_APP_KEY holds the Unity game id, and
     * KEY_PLACEMENT_ID holds the placement used for every ad format.
     */
    public static final String KEY_APP_KEY = "app_id";

    public static final String KEY_PLACEMENT_ID = "adn_slot_id";

    /**
     * Local failure codes reported before any Unity Ads call is made; they sit below the 200–507
     * range used for translated Unity errors.
     */
    public static int ERROR_INVALID_SERVER_PARAMETERS = 1;
    public static int ERROR_CONTEXT_NOT_ACTIVITY = 2;
    public static int ERROR_BANNER_SIZE_MISMATCH = 3;

    /**
     * Each overload keeps its own hundred: initialization 30x, load 40x, show 50x, banner 20x. The
     * bare hundred (300, 400, 500, 200) covers any enum value not listed; for example, an unlisted
     * initialization error maps to 300.
     */
    public static int getMediationErrorCode(@NonNull UnityAds.UnityAdsInitializationError error) {
        switch (error) {
            case INTERNAL_ERROR:
                return 301;
            case INVALID_ARGUMENT:
                return 302;
            case AD_BLOCKER_DETECTED:
                return 303;
            default:
                return 300;
        }
    }

    public static int getMediationErrorCode(@NonNull UnityAds.UnityAdsLoadError error) {
        switch (error) {
            case INITIALIZE_FAILED:
                return 401;
            case INTERNAL_ERROR:
                return 402;
            case INVALID_ARGUMENT:
                return 403;
            case NO_FILL:
                return 404;
            case TIMEOUT:
                return 405;
            default:
                return 400;
        }
    }

    public static int getMediationErrorCode(@NonNull UnityAds.UnityAdsShowError error) {
        switch (error) {
            case NOT_INITIALIZED:
                return 501;
            case NOT_READY:
                return 502;
            case VIDEO_PLAYER_ERROR:
                return 503;
            case INVALID_ARGUMENT:
                return 504;
            case NO_CONNECTION:
                return 505;
            case ALREADY_SHOWING:
                return 506;
            case INTERNAL_ERROR:
                return 507;
            default:
                return 500;
        }
    }

    public static int getMediationErrorCode(@NonNull BannerErrorInfo errorInfo) {
        switch (errorInfo.errorCode) {
            case UNKNOWN:
                return 201;
            case NATIVE_ERROR:
                return 202;
            case WEBVIEW_ERROR:
                return 203;
            case NO_FILL:
                return 204;
            default:
                return 200;
        }
    }

    public static PAGMBannerUtils.PAGMBannerCollection getBannerSizeCollections() {
        ArrayList<PAGMBannerSize> sizeList = new ArrayList<>();
        sizeList.add(new PAGMBannerSize(320, 50));
        sizeList.add(new PAGMBannerSize(300, 250));
        sizeList.add(new PAGMBannerSize(728, 90));
        sizeList.add(new PAGMBannerSize(468, 60));
        PAGMBannerUtils.PAGMBannerCollection collection = new PAGMBannerUtils.PAGMBannerCollection(sizeList, true);
        return collection;
    }

    /**
     * Each argument uses -1 to mean unset, and that key is then skipped; otherwise the flag is
     * written and committed on its own. gdprConsent 1 and childDirected 1 give true, and any other
     * value gives false. doNotSell is inverted, so 0 gives privacy.consent true and 1 gives false.
     */
    public static void updatePrivacyConsent(@NonNull Context context, int childDirected, int doNotSell, int gdprConsent) {
        MetaData metaData = new MetaData(context);
        if (gdprConsent != -1) {
            metaData.set("gdpr.consent", gdprConsent == 1);
            metaData.commit();
        }
        if (doNotSell != -1) {
            metaData.set("privacy.consent", doNotSell == 0);
            metaData.commit();
        }
        if (childDirected != -1) {
            metaData.set("user.nonbehavioral", childDirected == 1);
            metaData.commit();
        }
    }
}
