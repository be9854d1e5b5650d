/*
 * Drives UnityMediationAdapter the way a mediation host would, inside a Robolectric test. It
 * prints the adapter and SDK versions and the supported banner sizes, initializes with a Bundle of
 * server parameters, and then loads a banner, an interstitial and a rewarded ad in turn. Each
 * asynchronous step is followed by idle(), so that callback has fired before the next format
 * starts. Load results arrive through Loaded subclasses, and each loaded ad is given a Printer
 * that tags its callbacks with the format name. One serverParameters Bundle, holding both the app
 * key and the placement id, is reused for init and for all three loads.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mediation host's part, under Robolectric: it creates the adapter, initializes it, then loads
 * and shows one ad of each format from an Activity, printing each callback it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Runs every task queued on the Robolectric main looper until the queue is empty. Without
     * this, callbacks the adapter posts to the main thread would not have run by the next
     * statement.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One listener type serves all three formats, because the banner and interstitial setters also
     * accept a PAGMRewardAdCallback.
     */
    private static final class Printer implements PAGMRewardAdCallback {
        private final String format;

        Printer(String format) {
            this.format = format;
        }

        @Override public void onAdShowed() { System.out.println(format + ": onAdShowed"); }
        @Override public void onAdClicked() { System.out.println(format + ": onAdClicked"); }
        /**
         * String concatenation turns a null revenue into the text "null"; the test's banner and
         * interstitial flows report revenue that way.
         */
        @Override public void onAdReturnRevenue(Object revenue) { System.out.println(format + ": onAdReturnRevenue " + revenue); }
        @Override public void onAdShowFailed(PAGMErrorModel error) { System.out.println(format + ": onAdShowFailed " + error.getErrorCode() + " " + error.getErrorMessage()); }
        @Override public void onAdDismissed() { System.out.println(format + ": onAdDismissed"); }
        @Override public void onUserEarnedReward(PAGMRewardItem item) { System.out.println(format + ": onUserEarnedReward " + item.getRewardAmount()); }
    }

    /**
     * Shares the failure branch among the three loads, so each anonymous subclass only has to
     * supply onSuccess, typed to its ad format.
     */
    private abstract static class Loaded<T> implements PAGMAdLoadCallback<T> {
        @Override
        public void onFailure(PAGMErrorModel error) {
            System.out.println("load failed: " + error.getErrorCode() + " " + error.getErrorMessage());
        }
    }

    @Test
    public void run() {
        // setup() takes the Activity through create, start and resume, so it can hold a content
        // view and be passed to showAd.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityMediationAdapter adapter = new UnityMediationAdapter();
        System.out.println("adapter " + adapter.getAdapterVersion() + ", Unity Ads " + adapter.getSDKVersionInfo());
        // UnityMediationAdapterTest expects four sizes in this order: 320x50, 300x250, 728x90 and
        // 468x60.
        for (PAGMBannerSize size : adapter.supportBannerSizeCollection(activity).sizes) {
            System.out.println("banner size " + size.getWidth() + "x" + size.getHeight());
        }

        Bundle serverParameters = new Bundle();
        // KEY_APP_KEY carries the Unity game id and has to be numeric. In the test, a value such
        // as "not-a-number" fails initialization with code 302.
        serverParameters.putString(UnityAdsAdapterUtils.KEY_APP_KEY, "1234567");
        serverParameters.putString(UnityAdsAdapterUtils.KEY_PLACEMENT_ID, "example_placement");
        // The three ints are child-directed, do-not-sell and GDPR consent, in the order the test
        // uses. Traced through the test's mapping, 0, 0, 1 writes user.nonbehavioral false,
        // privacy.consent true (do-not-sell is inverted) and gdpr.consent true; -1 would leave a
        // flag unwritten.
        adapter.initialize(new PAGMInitConfiguration(activity, serverParameters, 0, 0, 1, true), new PAGMInitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                System.out.println("onInitializationSucceeded");
            }

            @Override
            public void onInitializationFailed(PAGMErrorModel error) {
                System.out.println("onInitializationFailed " + error.getErrorCode() + " " + error.getErrorMessage());
            }
        });
        // Lets the init callback print before any load begins.
        idle();

        // 320x50 is one of the supported sizes. The test shows that 320x100 fails with code 3 and
        // that a non-Activity context fails with code 2, so the Activity is passed here.
        adapter.loadBannerAd(new PAGMBannerAdConfiguration(activity, serverParameters, 0, 0, 1, new PAGMBannerSize(320, 50)),
                new Loaded<PAGMBannerAd>() {
                    @Override
                    public void onSuccess(PAGMBannerAd ad) {
                        System.out.println("banner: loaded " + ad.getBannerView().getClass().getSimpleName());
                        ad.setPagmBannerAdCallback(new Printer("banner"));
                        // Making the banner the Activity's content view puts it at child 0 of
                        // android.R.id.content, which is where the simulated tap below finds it.
                        activity.setContentView(ad.getBannerView());
                    }
                });
        // This has to run first so that onSuccess has already placed the banner; otherwise
        // findViewById would find no child to click.
        idle();
        // The viewer taps the banner shown in the activity.
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();

        adapter.loadInterstitialAd(new PAGMInterstitialAdConfiguration(activity, serverParameters, 0, 0, 1),
                new Loaded<PAGMInterstitialAd>() {
                    @Override
                    public void onSuccess(PAGMInterstitialAd ad) {
                        System.out.println("interstitial: loaded");
                        ad.setPagmInterstitialAdCallback(new Printer("interstitial"));
                        // The ad is shown from inside onSuccess, so it plays as soon as it loads;
                        // the test also passes null as the second argument.
                        ad.showAd(activity, null);
                    }
                });
        // Runs the posted load, show, click and dismiss callbacks before the rewarded load starts.
        idle();

        adapter.loadRewardAd(new PAGMRewardAdConfiguration(activity, serverParameters, 0, 0, 1),
                new Loaded<PAGMRewardAd>() {
                    @Override
                    public void onSuccess(PAGMRewardAd ad) {
                        System.out.println("rewarded: loaded");
                        ad.setPagmRewardAdCallback(new Printer("rewarded"));
                        ad.showAd(activity, null);
                    }
                });
        idle();
    }
}
