/*
 * Drives InstallReferrerFetcher.fetch against PlayStoreStandIn under Robolectric. Each test starts
 * the fetch, then advances the main looper by hand so the binding, the answers and any timed
 * retries run, and then reads the Report.
 */
package com.zenbevio.gamesdk.tracking

import android.os.Looper
import com.zenbevio.gamesdk.reporting.Report
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class InstallReferrerFetcherTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Unconfined starts the fetch at once on the test thread. It can finish only as the test idles
     * the main looper, and getCompleted throws if it has not finished.
     */
    private fun fetch(): Deferred<Report> = CoroutineScope(Dispatchers.Unconfined).async { InstallReferrerFetcher.fetch(app) }

    @Test
    fun reportsTheReferrerFromThePlayStore() {
        PlayStoreStandIn.install(app, "utm_source=test")
        val result = fetch()
        shadowOf(Looper.getMainLooper()).idle()
        val report = result.getCompleted()
        assertEquals("utm_source=test&package=" + app.packageName, report.code)
        assertEquals(PlayStoreStandIn.PACKAGE, report.message)
        // The answer's keys carry 11 to 14 in order: click time becomes timestamp, its server time
        // becomes duration, install-begin time becomes size, and its server time becomes count.
        assertEquals(listOf(11L, 12L, 13L, 14L), listOf(report.timestamp, report.duration, report.size, report.count))
        assertEquals("2.0", report.kind)
    }

    @Test
    fun retriesTwiceThenReportsTheResponseCode() {
        val result = fetch()
        shadowOf(Looper.getMainLooper()).idle()
        // Two seconds of looper time are not enough and four are, which pins the retries' delays
        // inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(result.isCompleted)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // No Play Store: FEATURE_NOT_SUPPORTED
        assertEquals("2", result.getCompleted().title)
    }

    @Test
    fun aFailedReadIsRetriedAsADisconnect() {
        PlayStoreStandIn.install(app, null)
        val result = fetch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals("-1", result.getCompleted().title)
    }
}
