/*
 * Runs the game side of the SDK end to end under Robolectric. It points the SDK at a local
 * GameServer through the gamesdk.endpoint system property, installs a referrer with
 * PlayStoreStandIn, and starts AnalyticsInitializer. It then shows an interstitial, waits until
 * the server has received two bodies, and reads back the install referrer. The property and the
 * referrer are set before start() so that the SDK sees them, and each wait polls shared state
 * through TestServer.await.
 */
package com.zenbevio.gamesdk

import android.app.Activity
import android.os.Looper
import com.zenbevio.gamesdk.ads.InterstitialAdController
import com.zenbevio.gamesdk.attribution.AnalyticsInitializer
import com.zenbevio.gamesdk.tracking.InstallReferrerFetcher
import com.zenbevio.gamesdk.tracking.PlayStoreStandIn
import gameserver.GameServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DebugFlags

/**
 * The game's part, under Robolectric: it starts the SDK, opens an Activity, loads and shows an
 * interstitial, lets the stand-in game server receive the revenue events, fetches the install
 * referrer, and prints what comes back.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class GameExample {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun run() {
        val server = GameServer()
        // RequestFactory reads this property whenever the endpoint is asked for, so it must be set
        // before the SDK makes its first post.
        System.setProperty("gamesdk.endpoint", server.endpoint())
        val app = RuntimeEnvironment.getApplication()
        PlayStoreStandIn.install(app, "utm_source=example")

        AnalyticsInitializer.start(app, "example-app-id", "example-app-key")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // AnalyticsInitializer publishes trackingJob before starting it, and the job clears it on
        // completion, so null here means initialization has finished.
        TestServer.await { AnalyticsInitializer.trackingJob == null }
        println("started: DebugFlags applicationId=${DebugFlags.applicationId} sdkKey=${DebugFlags.sdkKey}")

        InterstitialAdController.loadAd()
        idle()
        println("interstitial ready: ${InterstitialAdController.isReady()}")
        InterstitialAdController.showAd(activity)
        idle()
        println("activity finished when the ad was dismissed: ${activity.isFinishing}")
        // The posts run on background coroutines after the ad shows, so this blocks until at least
        // two bodies have arrived.
        TestServer.await { server.bodies.size >= 2 }
        server.bodies.forEach { println("game server received: $it") }

        // With Dispatchers.Unconfined, fetch starts on this thread immediately. idle() then runs
        // the main-looper work fetch waits on, and only after that can getCompleted return a value
        // instead of throwing because the Deferred is still active.
        val referrer = CoroutineScope(Dispatchers.Unconfined).async { InstallReferrerFetcher.fetch(app) }
        idle()
        println("install referrer: ${referrer.getCompleted()}")
        val report = referrer.getCompleted()
        println("  referrer=${report.code} installer=${report.message} version=${report.kind}")
        server.stop()
    }
}
