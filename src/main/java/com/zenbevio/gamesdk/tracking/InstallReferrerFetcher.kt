/*
 * Turns the callback-based install referrer connection into one suspending call. fetch creates a
 * fetcher, sets its client, stores the installer name and continuation in pending, then connects.
 * InstallReferrerListener receives the result and either resumes that continuation with a Report
 * or calls handleFailure. handleFailure reconnects on the main looper up to two times, then
 * resumes with a report titled by the failure reason.
 */
package com.zenbevio.gamesdk.tracking

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.installreferrer.api.InstallReferrerClient
import com.zenbevio.gamesdk.reporting.Report
import com.zenbevio.gamesdk.reporting.ReportBuilder
import kotlinx.coroutines.suspendCancellableCoroutine

class InstallReferrerFetcher(private val context: Context?) {
    /**
     * Must be set before connect runs; fetch assigns it right after construction.
     */
    lateinit var client: InstallReferrerClient
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Counts reconnects. Failures 1 and 2 raise it to 1 and 2 and schedule a retry; failure 3
     * reports, so there are at most three connection attempts.
     */
    private var retryCount = 0

    /**
     * Key holds the installer name and value holds the waiting continuation.
     */
    var pending: KeyedValue? = null

    fun connect() {
        client.startConnection(
            InstallReferrerListener(
                this,
            ),
        )
    }

    fun handleFailure(reason: String) {
        // Retry up to two times before reporting the failure
        if (retryCount < 2) {
            retryCount++
            handler.postDelayed({ connect() }, 2000)
        } else {
            pending?.let { holder ->
                val info = ReportBuilder()
                    .setTitle(reason)
                    .build()

                val continuation = holder.value
                // Resuming a continuation that was cancelled or already resumed would throw, so
                // inactive ones are skipped.
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(info))
                }
            }
        }
    }

    companion object {
        // Connects to the install referrer service and returns what it reports
        suspend fun fetch(context: Context): Report = suspendCancellableCoroutine<Any?> { continuation ->
            val fetcher = InstallReferrerFetcher(context)
            fetcher.client = InstallReferrerClient.newBuilder(context).build()
            fetcher.pending = KeyedValue(fetcher.getInstallerName(), continuation)
            fetcher.connect()
        } as Report
    }

    /**
     * Gives "" for a null context, an unknown installer, or any exception.
     */
    fun getInstallerName(): String = runCatching {
        context?.let { ctx ->
            val pkgName = ctx.packageName
            ctx.packageManager.getInstallerPackageName(pkgName) ?: ""
        } ?: ""
    }.getOrDefault("")
}
