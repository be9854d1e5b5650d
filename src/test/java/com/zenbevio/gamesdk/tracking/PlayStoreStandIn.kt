/*
 * Sets up the app's Robolectric package manager so an install referrer lookup finds a Play Store:
 * the package, its referrer service and bind action, the installer record, and a binder whose c
 * method builds each answer from the referrer passed to install.
 */
package com.zenbevio.gamesdk.tracking

import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.RemoteException
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.robolectric.Shadows.shadowOf

// Stand-in for the host device's Play Store: its install referrer service, answering with the given
// referrer, or failing each read when there is none.
object PlayStoreStandIn {
    const val PACKAGE = "com.android.vending"

    fun install(app: Application, referrer: String?) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = PACKAGE
            @Suppress("DEPRECATION")
            versionCode = 80837300
        })
        val service = ComponentName(PACKAGE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        // Binding is resolved by this action, so without the filter the service would not be
        // found.
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        @Suppress("DEPRECATION")
        app.packageManager.setInstallerPackageName(app.packageName, PACKAGE)
        shadowOf(app).setComponentNameAndServiceForBindService(service, object : IGetInstallReferrerService.Stub() {
            // Echoes the request's package_name after the referrer, so a test can see which
            // package the fetcher asked for. With a null referrer, every call throws instead.
            override fun c(request: Bundle) = if (referrer == null) throw RemoteException() else Bundle().apply {
                putString("install_referrer", referrer + "&package=" + request.getString("package_name"))
                putLong("referrer_click_timestamp_seconds", 11)
                putLong("referrer_click_timestamp_server_seconds", 12)
                putLong("install_begin_timestamp_seconds", 13)
                putLong("install_begin_timestamp_server_seconds", 14)
                putString("install_version", "2.0")
            }
        })
    }
}
