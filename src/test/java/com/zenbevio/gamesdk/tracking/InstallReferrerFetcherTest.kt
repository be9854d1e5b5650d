package com.zenbevio.gamesdk.tracking

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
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

    private fun fetch(): Deferred<Report> = CoroutineScope(Dispatchers.Unconfined).async { InstallReferrerFetcher.fetch(app) }

    @Test
    fun reportsTheReferrerFromThePlayStore() {
        // A stand-in Play Store with its install referrer service, as the host device would have it.
        val store = "com.android.vending"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = store
            @Suppress("DEPRECATION")
            versionCode = 80837300
        })
        val service = ComponentName(store, "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        @Suppress("DEPRECATION")
        app.packageManager.setInstallerPackageName(app.packageName, store)
        shadowOf(app).setComponentNameAndServiceForBindService(service, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply {
                putString("install_referrer", "utm_source=test&package=" + request.getString("package_name"))
                putLong("referrer_click_timestamp_seconds", 11)
                putLong("referrer_click_timestamp_server_seconds", 12)
                putLong("install_begin_timestamp_seconds", 13)
                putLong("install_begin_timestamp_server_seconds", 14)
                putString("install_version", "2.0")
            }
        })

        val result = fetch()
        shadowOf(Looper.getMainLooper()).idle()
        val report = result.getCompleted()
        assertEquals("utm_source=test&package=" + app.packageName, report.code)
        assertEquals(store, report.message)
        assertEquals(listOf(11L, 12L, 13L, 14L), listOf(report.timestamp, report.duration, report.size, report.count))
        assertEquals("2.0", report.kind)
    }

    @Test
    fun retriesTwiceThenReportsTheResponseCode() {
        val result = fetch()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(result.isCompleted)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // No Play Store: FEATURE_NOT_SUPPORTED
        assertEquals("2", result.getCompleted().title)
    }
}
