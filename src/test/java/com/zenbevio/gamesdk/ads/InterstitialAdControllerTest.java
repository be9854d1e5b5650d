/*
 * Tests the interstitial ad controller against the shared test server and the AppsFlyer and Pangle
 * classes on the test classpath. The tests cover dropping duplicate loads, showing ads, dismissal,
 * show failure and revenue reporting. setUp clears the server's recorded bodies and AppsFlyer's
 * logged revenue, attaches the activity tracker and builds a fresh activity, so the exact counts
 * asserted later start from zero. The controller and RevenueTracker are singletons kept across
 * tests, so load request counts are always compared with a snapshot taken just before.
 */
package com.zenbevio.gamesdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.zenbevio.gamesdk.TestServer;
import com.zenbevio.gamesdk.activitytracker.ActivityTracker;
import com.zenbevio.gamesdk.activitytracker.Initializer;
import com.zenbevio.gamesdk.crypto.ReadinessCheck;
import com.zenbevio.gamesdk.payloads.EventPayload;
import com.zenbevio.gamesdk.payloads.SoloTpRequest;
import com.zenbevio.gamesdk.tracking.Keys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdControllerTest {
    /**
     * Shared singleton: its load state can outlive a test, which is why loadErrorEndsTheLoad
     * drains the looper at its end.
     */
    private final InterstitialAdController controller = InterstitialAdController.INSTANCE;
    private final AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // On the run's first call this also starts the server and points the endpoint system
        // property at it.
        server = TestServer.get();
        // Clearing both recorders lets later checks such as bodies.size() == 6 or
        // loggedRevenue.size() == 3 count only this test's traffic.
        server.bodies.clear();
        appsFlyer.loggedRevenue.clear();
        // The tracker is attached before the activity is built, so that activity's lifecycle is
        // followed from its creation.
        ActivityTracker.Companion.attach(Initializer.getConfig(), RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PAGSdk.init(activity, new com.zenbevio.gamesdk.attribution.PangleInitCallback(activity));
        // Runs the work the Pangle init posted to the main looper before any test starts loading.
        idle();
    }

    /**
     * Runs only tasks already due on the main looper, with no sleeping or polling, unlike
     * TestServer.await.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Blocks the calling thread until the ReadinessCheck coroutine returns; the cast fails if it
     * yields anything other than a Boolean.
     */
    private static boolean isReady() throws InterruptedException {
        return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReadinessCheck(null));
    }

    /**
     * Two loadAd calls must add exactly one load request, for example 4 becoming 5. The load
     * result is only delivered once the looper idles, and only then is the ad ready.
     */
    private void loadOne() throws InterruptedException {
        int before = PAGInterstitialAd.loadRequests.get();
        controller.loadAd();
        controller.loadAd(); // a second load while one is under way is dropped
        assertEquals(before + 1, PAGInterstitialAd.loadRequests.get());
        idle();
        assertTrue(isReady());
    }

    @Test
    public void shownAdReportsRevenueLoadsTheNextAndFinishesOnDismissal() throws Exception {
        loadOne();
        controller.showAd(activity);
        idle();
        // The shown ad's revenue went out, the next ad is loaded, and dismissal finished the activity.
        assertTrue(activity.isFinishing());
        assertTrue(isReady());
        // Revenue 1.25 must go to AppsFlyer as 0.00125, which is divided by 1000, just as 2000
        // becomes 2.0 in the revenue test.
        String payload = new EventPayload(new AdEvent(1.25, "", "", "", "pangle", "", "interstitial")).toJson();
        // Both bodies are checked with contains, so the order in which they reach the server does
        // not matter.
        TestServer.await(() -> server.bodies.contains(payload) && server.bodies.contains(new SoloTpRequest("").toJson()));
        TestServer.await(() -> appsFlyer.loggedRevenue.size() == 1);
        AFAdRevenueData logged = appsFlyer.loggedRevenue.get(0);
        assertEquals(0.00125, logged.revenue, 0);
        assertEquals("pangle", logged.monetizationNetwork);
        assertEquals(MediationNetwork.CUSTOM_MEDIATION, logged.mediationNetwork);
    }

    @Test
    public void loadErrorEndsTheLoad() {
        int before = PAGInterstitialAd.loadRequests.get();
        controller.loadAd();
        controller.onError(null);
        controller.loadAd();
        assertEquals(before + 2, PAGInterstitialAd.loadRequests.get());
        idle();
    }

    @Test
    public void showFromAnotherThreadIsPostedToTheMainThread() throws Exception {
        loadOne();
        // The background thread only posts the show, so readiness still holds after join, and the
        // activity finishes only once the looper idles.
        Thread thread = new Thread(() -> controller.showAdOnUiThread(activity));
        thread.start();
        thread.join();
        assertTrue(isReady());
        idle();
        assertTrue(activity.isFinishing());
        // The two bodies are the revenue event and the SoloTpRequest, as in the first test.
        TestServer.await(() -> appsFlyer.loggedRevenue.size() == 1 && server.bodies.size() == 2);
    }

    @Test
    public void showFailureLoadsAnotherAdAndNoAdShowsNothing() throws Exception {
        loadOne();
        // Finishing the activity first makes the show fail. The failure must start exactly one new
        // load and log no revenue.
        activity.finish();
        int loads = PAGInterstitialAd.loadRequests.get();
        controller.showAd(activity);
        idle();
        assertEquals(loads + 1, PAGInterstitialAd.loadRequests.get());
        assertTrue(isReady());
        assertEquals(0, appsFlyer.loggedRevenue.size());
    }

    @Test
    public void revenueKeepsTheDayStartAndNeverPassesTheHiddenThreshold() throws Exception {
        // An empty counter means no day start is recorded yet, so the first launch stores the
        // current time.
        Keys.INSTANCE.setRevenueCounter("");
        AdEvent event = new AdEvent(2000.0, "USD", "unit", "place", "net", "", "format");
        RevenueTracker.INSTANCE.launchRevenueCoroutine(MediationNetwork.CUSTOM_MEDIATION, event);
        TestServer.await(() -> appsFlyer.loggedRevenue.size() == 1);
        assertEquals(2.0, appsFlyer.loggedRevenue.get(0).revenue, 0);
        TestServer.await(() -> !Keys.INSTANCE.getRevenueCounter().isEmpty());
        String dayStart = Keys.INSTANCE.getRevenueCounter();
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(dayStart)) < 60_000);
        TestServer.await(() -> server.bodies.contains(new EventPayload(event).toJson()));

        // Within the day the running total meets a threshold that stays hidden: no event is logged.
        RevenueTracker.INSTANCE.launchRevenueCoroutine(MediationNetwork.CUSTOM_MEDIATION, event);
        TestServer.await(() -> appsFlyer.loggedRevenue.size() == 2);
        // Absence cannot be awaited, so a fixed pause gives the coroutine time to finish before
        // asserting that nothing changed.
        Thread.sleep(200);
        assertEquals(dayStart, Keys.INSTANCE.getRevenueCounter());
        assertTrue(appsFlyer.loggedEvents.isEmpty());

        // Past a day nothing is added to the total.
        String old = Long.toString(System.currentTimeMillis() - 2 * 86_400_000L);
        // Sets a day start two days, or 172,800,000 ms, in the past. The launch must keep this
        // value rather than replacing it.
        Keys.INSTANCE.setRevenueCounter(old);
        RevenueTracker.INSTANCE.launchRevenueCoroutine(MediationNetwork.CUSTOM_MEDIATION, event);
        TestServer.await(() -> appsFlyer.loggedRevenue.size() == 3);
        Thread.sleep(200);
        assertEquals(old, Keys.INSTANCE.getRevenueCounter());
        assertNotEquals(dayStart, old);
        // Waits until the server has recorded six bodies across the three launches.
        TestServer.await(() -> server.bodies.size() == 6);
    }
}
