/*
 * Checks that AnalyticsInitializer.start puts the application into Initializer's config and sets
 * up TradPlus with autoloading switched off. Once attribution succeeds, it must also store the
 * campaign and fill DebugFlags with the app id, key and context. setUp resets TradPlus's private
 * static isInit flag by reflection and clears DebugFlags, so each test starts as if nothing had
 * been initialized. The asynchronous part is awaited by polling until trackingJob becomes null.
 * The file also covers PangleInitCallback and the tracker's finishCurrent and finishAll.
 */
package com.zenbevio.gamesdk.attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.tradplus.ads.base.network.TPSettingManager;
import com.tradplus.ads.mgr.autoload.AutoLoadManager;
import com.tradplus.ads.open.TradPlusSdk;
import com.zenbevio.gamesdk.TestServer;
import com.zenbevio.gamesdk.activitytracker.ActivityTracker;
import com.zenbevio.gamesdk.activitytracker.Initializer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.DebugFlags;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsInitializerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // isInit is static, so set is called with a null target.
        Field tradPlusInit = TradPlusSdk.class.getDeclaredField("isInit");
        tradPlusInit.setAccessible(true);
        tradPlusInit.set(null, false);
        DebugFlags.applicationId = null;
        DebugFlags.sdkKey = null;
        DebugFlags.context = null;
    }

    @Test
    public void startSetsUpEverySdkAndInitializesOnAttribution() throws Exception {
        // The campaign is set on AppsFlyer before start so the attribution result carries it to
        // AttributionListener.campaign.
        AppsFlyerLib.getInstance().installCampaign = "spring_sale";
        AnalyticsInitializer.start(app, "app-id", "app-key");
        assertSame(app, Initializer.getConfig().getContext());
        // A null trackingJob marks the tracking step as finished; await fails the test if that
        // takes more than ten seconds.
        TestServer.await(() -> AnalyticsInitializer.trackingJob == null);

        assertTrue(TradPlusSdk.getIsInit());
        assertFalse(AutoLoadManager.getInstance().openDelayLoadAds);
        assertFalse(AutoLoadManager.getInstance().autoLoadScheduled);
        assertEquals(Boolean.FALSE, TPSettingManager.getInstance().serverAutoLoad.get(""));
        assertTrue(TPSettingManager.getInstance().globalCloseAutoload);
        assertTrue(TPSettingManager.getInstance().globalCloseLimitReload);

        assertEquals("spring_sale", AttributionListener.campaign);
        assertEquals("app-id", DebugFlags.applicationId);
        assertEquals("app-key", DebugFlags.sdkKey);
        assertSame(app, DebugFlags.context);
    }

    @Test
    public void failedAttributionInitializesNothing() throws Exception {
        // With an empty key the test expects attribution to fail, so DebugFlags stays as setUp
        // cleared it.
        AnalyticsInitializer.start(app, "app-id", "");
        TestServer.await(() -> AnalyticsInitializer.trackingJob == null);
        assertNull(DebugFlags.applicationId);
        assertNull(DebugFlags.context);
    }

    @Test
    public void pangleSetUpSkipsAnInitializedTradPlusAndIgnoresFailure() {
        // With TradPlus already initialized and openDelayLoadAds set, success must leave the flag
        // alone and fail must not throw.
        TradPlusSdk.initSdk(app, "");
        AutoLoadManager.getInstance().openDelayLoadAds = true;
        PangleInitCallback callback = new PangleInitCallback(app);
        callback.success();
        callback.fail(1, "failed");
        assertTrue(AutoLoadManager.getInstance().openDelayLoadAds);
    }

    @Test
    public void trackerFollowsActivities() {
        ActivityTracker.Companion.attach(Initializer.getConfig(), app);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> third = Robolectric.buildActivity(Activity.class).setup();
        // The third activity is destroyed, and the first is paused and resumed so that it becomes
        // the current one.
        third.pause().stop().destroy();
        first.pause().resume();

        Initializer.getConfig().finishCurrent();
        assertTrue(first.get().isFinishing());
        assertFalse(second.get().isFinishing());

        // The destroyed third activity is not finished by finishAll, because it is no longer
        // tracked.
        Initializer.getConfig().finishAll();
        assertTrue(second.get().isFinishing());
        assertFalse(third.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
