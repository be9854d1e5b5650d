/*
 * Robolectric tests that pin down UnityMediationAdapter's behaviour against the UnityAds classes
 * on the test classpath. They cover the privacy flag mapping, once-per-process initialization, the
 * banner, interstitial and rewarded load and show flows, and the error code tables. Every
 * callback, whether from init, a load or the shared adCallback, appends a short string to events,
 * and each test asserts the exact ordered list. UnityAds.viewerClicks and viewerSkips are static
 * switches that decide whether the shown ad gets clicked or skipped.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMObjectRefs;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class UnityMediationAdapterTest {
    /**
     * JUnit creates a fresh test instance per test method, so adapter and events start new each
     * time. The adapter's initialized flag, however, is static and survives across tests.
     */
    private final UnityMediationAdapter adapter = new UnityMediationAdapter();
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both switches are static, so they are reset before every test; otherwise one test's
        // click or skip setting would leak into the next.
        UnityAds.viewerClicks = false;
        UnityAds.viewerSkips = false;
    }

    private static Bundle params(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // initialize starts Unity Ads once per process: each case here starts a new "process".
    private void initialize(String gameId, int childDirected, int doNotSell, int gdprConsent) throws Exception {
        // initialized is a static AtomicBoolean, read through flag.get(null). Clearing it by
        // reflection makes the next initialize act like the first call in a new process.
        Field flag = UnityMediationAdapter.class.getDeclaredField("initialized");
        flag.setAccessible(true);
        ((AtomicBoolean) flag.get(null)).set(false);
        initializeAgain(gameId, childDirected, doNotSell, gdprConsent);
    }

    private void initializeAgain(String gameId, int childDirected, int doNotSell, int gdprConsent) {
        adapter.initialize(new PAGMInitConfiguration(activity, params(UnityAdsAdapterUtils.KEY_APP_KEY, gameId),
                childDirected, doNotSell, gdprConsent, false), new PAGMInitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                events.add("init ok");
            }

            @Override
            public void onInitializationFailed(PAGMErrorModel error) {
                events.add("init failed " + error.getErrorCode() + " " + error.getErrorMessage());
            }
        });
        // Initialization callbacks are posted to the main looper, so they reach events only after
        // this runs.
        idle();
    }

    /**
     * Each successful load is appended to the caller's list so the test can show or inspect it
     * afterwards.
     */
    private <T> PAGMAdLoadCallback<T> loadCallback(List<T> loaded) {
        return new PAGMAdLoadCallback<T>() {
            @Override
            public void onSuccess(T ad) {
                // As a host does, the banner's callback is set as soon as it has loaded.
                if (ad instanceof PAGMBannerAd) {
                    ((PAGMBannerAd) ad).setPagmBannerAdCallback(adCallback);
                }
                loaded.add(ad);
                events.add("loaded");
            }

            @Override
            public void onFailure(PAGMErrorModel error) {
                events.add("load failed " + error.getErrorCode());
            }
        };
    }

    /**
     * A single callback instance is shared by all three formats, so every show-side event lands in
     * the same events list in the order it fires.
     */
    private final PAGMRewardAdCallback adCallback = new PAGMRewardAdCallback() {
        @Override
        public void onUserEarnedReward(PAGMRewardItem item) {
            events.add("reward " + item.getRewardAmount() + " '" + item.getRewardName() + "'");
        }

        @Override
        public void onAdShowFailed(PAGMErrorModel error) {
            events.add("show failed " + error.getErrorCode());
        }

        @Override
        public void onAdDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onAdShowed() {
            events.add("showed");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdReturnRevenue(Object revenue) {
            events.add("revenue " + revenue);
        }
    };

    @Test
    public void initializeWritesPrivacyFlagsAndRunsOncePerProcess() throws Exception {
        // Arguments are childDirected, doNotSell and gdprConsent. 1, 0, 1 writes gdpr.consent
        // true, privacy.consent true (doNotSell 0 is inverted) and user.nonbehavioral true.
        initialize("1234567", 1, 0, 1);
        assertEquals(Collections.singletonList("init ok"), events);
        MetaData metaData = new MetaData(activity);
        assertEquals(true, metaData.get("gdpr.consent"));
        assertEquals(true, metaData.get("privacy.consent"));
        assertEquals(true, metaData.get("user.nonbehavioral"));

        // A second call in the same process answers at once and leaves the flags as they are.
        initializeAgain("not-a-number", -1, 1, -1);
        assertEquals(Arrays.asList("init ok", "init ok"), events);
        // privacy.consent is still true even though doNotSell is now 1, which on a first run would
        // have written false.
        assertEquals(true, metaData.get("privacy.consent"));
    }

    @Test
    public void privacyFlagsAreInvertedOrSkipped() throws Exception {
        // Traced: gdprConsent 0 writes gdpr.consent false, doNotSell 1 inverts to privacy.consent
        // false, and childDirected 0 writes user.nonbehavioral false.
        initialize("1234567", 0, 1, 0);
        MetaData metaData = new MetaData(activity);
        assertEquals(false, metaData.get("gdpr.consent"));
        assertEquals(false, metaData.get("privacy.consent"));
        assertEquals(false, metaData.get("user.nonbehavioral"));
        // -1 leaves a flag unwritten. gdpr.consent turns true from 1, while privacy.consent keeps
        // the false written by the previous initialize, because MetaData values outlive the reset
        // of initialized.
        initialize("1234567", -1, -1, 1);
        assertEquals(true, metaData.get("gdpr.consent"));
        assertEquals(false, metaData.get("privacy.consent"));
    }

    @Test
    public void initializeFailuresCanBeRetried() throws Exception {
        // An empty game id fails with code 1 before Unity is called. Because a failure does not
        // count as initialized, the two following initializeAgain calls are real retries instead
        // of immediate answers.
        initialize("", -1, -1, -1);
        initializeAgain("not-a-number", -1, -1, -1);
        initializeAgain("1234567", -1, -1, -1);
        // 302 is the second code in the init table checked by errorCodeMapping, so it is what a
        // non-numeric game id maps to.
        assertEquals(Arrays.asList("init failed 1 Missing or invalid game id",
                "init failed 302 Invalid game id: not-a-number", "init ok"), events);
    }

    @Test
    public void versionsAndBannerSizes() {
        assertEquals(UnityAds.getVersion(), adapter.getSDKVersionInfo());
        assertEquals("4.14.0.1", adapter.getAdapterVersion());
        List<String> sizes = new ArrayList<>();
        for (PAGMBannerSize size : adapter.supportBannerSizeCollection(activity).sizes) {
            sizes.add(size.getWidth() + "x" + size.getHeight());
        }
        // The order of the sizes is asserted too, not only the set.
        assertEquals(Arrays.asList("320x50", "300x250", "728x90", "468x60"), sizes);
    }

    /**
     * Every banner load here passes -1 for all three privacy flags, leaving MetaData untouched.
     */
    private void loadBanner(Context context, String placement, PAGMBannerSize size, List<PAGMBannerAd> loaded) {
        adapter.loadBannerAd(new PAGMBannerAdConfiguration(context, params(UnityAdsAdapterUtils.KEY_PLACEMENT_ID, placement),
                -1, -1, -1, size), loadCallback(loaded));
        idle();
    }

    @Test
    public void bannerLoadsAndReportsClicksAndImpressions() throws Exception {
        initialize("1234567", -1, -1, -1);
        events.clear();
        List<PAGMBannerAd> loaded = new ArrayList<>();
        // 300x250 is the second supported size.
        loadBanner(activity, "banner", new PAGMBannerSize(300, 250), loaded);
        PAGMBannerAd banner = loaded.get(0);
        assertTrue(banner.getBannerView() instanceof BannerView);
        // The test asserts that the loaded banner is not registered in PAGMObjectRefs.
        assertFalse(PAGMObjectRefs.contains(banner));
        banner.getBannerView().performClick();
        // showed and the null revenue arrive during load, before any click. That is why
        // loadCallback attaches adCallback inside onSuccess; set any later, it would miss them.
        assertEquals(Arrays.asList("loaded", "showed", "revenue null", "clicked"), events);
    }

    @Test
    public void bannerLoadFailures() throws Exception {
        List<PAGMBannerAd> loaded = new ArrayList<>();
        loadBanner(activity, "", new PAGMBannerSize(320, 50), loaded);
        loadBanner(RuntimeEnvironment.getApplication(), "banner", new PAGMBannerSize(320, 50), loaded);
        loadBanner(activity, "banner", new PAGMBannerSize(320, 100), loaded);
        // The codes show the checks involved: 1 for an empty placement, 2 for an Application
        // context instead of an Activity, and 3 for 320x100, which is not in the supported list.
        assertEquals(Arrays.asList("load failed 1", "load failed 2", "load failed 3"), events);
        initialize("bad", -1, -1, -1);
        events.clear();
        // After initialization fails with "bad", a load with the supported 728x90 size fails with
        // 202, the second code in the banner table.
        loadBanner(activity, "banner", new PAGMBannerSize(728, 90), loaded);
        assertEquals(Collections.singletonList("load failed 202"), events);
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        initialize("1234567", -1, -1, -1);
        events.clear();
        // With clicks switched on, the simulated viewer clicks during playback, which produces
        // "clicked" between the revenue and the dismissal.
        UnityAds.viewerClicks = true;
        List<PAGMInterstitialAd> loaded = new ArrayList<>();
        adapter.loadInterstitialAd(new PAGMInterstitialAdConfiguration(activity,
                params(UnityAdsAdapterUtils.KEY_PLACEMENT_ID, "video"), -1, -1, -1), loadCallback(loaded));
        idle();
        PAGMInterstitialAd ad = loaded.get(0);
        ad.setPagmInterstitialAdCallback(adCallback);
        ad.showAd(activity, null);
        idle();
        // The same ad can't be shown twice.
        ad.showAd(activity, null);
        idle();
        // The second show fails with 502, the second entry of the show table. No second showed or
        // dismissed appears.
        assertEquals(Arrays.asList("loaded", "showed", "revenue null", "clicked", "dismissed", "show failed 502"), events);
    }

    @Test
    public void interstitialLoadFailures() throws Exception {
        List<PAGMInterstitialAd> loaded = new ArrayList<>();
        // An empty Bundle has no placement, so this fails with code 1. It comes before the init
        // result in events because the init result is posted and recorded only when initialize
        // idles.
        adapter.loadInterstitialAd(new PAGMInterstitialAdConfiguration(activity, new Bundle(), -1, -1, -1), loadCallback(loaded));
        initialize("bad", -1, -1, -1);
        adapter.loadInterstitialAd(new PAGMInterstitialAdConfiguration(activity,
                params(UnityAdsAdapterUtils.KEY_PLACEMENT_ID, "video"), -1, -1, -1), loadCallback(loaded));
        idle();
        // After the failed init, the load fails with 401, the first code of the load table.
        assertEquals(Arrays.asList("load failed 1", "init failed 302 Invalid game id: bad", "load failed 401"), events);
    }

    private void showReward(boolean skip) throws Exception {
        List<PAGMRewardAd> loaded = new ArrayList<>();
        adapter.loadRewardAd(new PAGMRewardAdConfiguration(activity,
                params(UnityAdsAdapterUtils.KEY_PLACEMENT_ID, "rewarded"), -1, -1, -1), loadCallback(loaded));
        idle();
        // The skip switch is set after loading but before showing, because only playback reads it.
        UnityAds.viewerSkips = skip;
        loaded.get(0).setPagmRewardAdCallback(adCallback);
        loaded.get(0).showAd(activity, null);
        idle();
    }

    @Test
    public void rewardOnlyWhenPlaybackCompletes() throws Exception {
        initialize("1234567", -1, -1, -1);
        events.clear();
        showReward(false);
        // A completed playback reports a reward of amount 1 with an empty name, between revenue
        // and dismissal.
        assertEquals(Arrays.asList("loaded", "showed", "revenue null", "reward 1 ''", "dismissed"), events);
        events.clear();
        showReward(true);
        // When the viewer skips, no reward is reported, but showed, revenue and dismissed still
        // fire.
        assertEquals(Arrays.asList("loaded", "showed", "revenue null", "dismissed"), events);
    }

    @Test
    public void errorCodeMapping() {
        // Each table is indexed by enum ordinal, so the codes follow declaration order. Adding or
        // reordering a constant in one of these Unity enums shifts the expected codes and fails
        // this test.
        int[] init = {301, 302, 303};
        for (UnityAds.UnityAdsInitializationError error : UnityAds.UnityAdsInitializationError.values()) {
            assertEquals(init[error.ordinal()], UnityAdsAdapterUtils.getMediationErrorCode(error));
        }
        int[] load = {401, 402, 403, 404, 405};
        for (UnityAds.UnityAdsLoadError error : UnityAds.UnityAdsLoadError.values()) {
            assertEquals(load[error.ordinal()], UnityAdsAdapterUtils.getMediationErrorCode(error));
        }
        int[] show = {501, 502, 503, 504, 505, 506, 507};
        for (UnityAds.UnityAdsShowError error : UnityAds.UnityAdsShowError.values()) {
            assertEquals(show[error.ordinal()], UnityAdsAdapterUtils.getMediationErrorCode(error));
        }
        int[] banner = {201, 202, 203, 204};
        for (BannerErrorInfo.BannerErrorCode code : BannerErrorInfo.BannerErrorCode.values()) {
            // Only the error code varies here; the message is left empty because the mapping is
            // asserted per code.
            assertEquals(banner[code.ordinal()], UnityAdsAdapterUtils.getMediationErrorCode(new BannerErrorInfo("", code)));
        }
    }
}
