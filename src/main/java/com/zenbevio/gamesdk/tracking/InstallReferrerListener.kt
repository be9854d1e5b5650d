/*
 * Handles the install referrer client's callbacks for one InstallReferrerFetcher. On an OK setup
 * it reads the referrer details and resumes the fetcher's pending continuation with a Report keyed
 * by the installer name. Any other response code, a disconnect, or a RemoteException while reading
 * goes to fetcher.handleFailure, which retries or reports. After each setup callback, the
 * connection is ended if it is still ready.
 */
package com.zenbevio.gamesdk.tracking

import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.zenbevio.gamesdk.reporting.Report

class InstallReferrerListener(private val fetcher: InstallReferrerFetcher) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(i: Int) {
        if (i == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                // Reading installReferrer can throw RemoteException, which the catch below routes
                // to the disconnect path.
                fetcher.client.installReferrer.let { details ->
                    val holder = fetcher.pending
                    // Without a pending holder, the details are read but nothing is resumed.
                    if (holder != null) {
                        // Field order is the referrer text, installer name, client and server
                        // click seconds, client and server install-begin seconds, and install
                        // version; a null text or version becomes "".
                        val info =
                            Report(
                                getReferrerString(details!!) ?: "",
                                holder.key,
                                getReferrerClickTime(details),
                                details.referrerClickTimestampServerSeconds,
                                details.installBeginTimestampSeconds,
                                details.installBeginTimestampServerSeconds,
                                readInstallVersion(details) ?: "",
                            )
                        val continuation = holder.value
                        if (continuation.isActive) {
                            continuation.resumeWith(Result.success(info))
                        }
                    }
                }
            } catch (e: RemoteException) {
                // Reading the details lost the service: handled as a disconnect
                onInstallReferrerServiceDisconnected()
            }
        } else {
            // The numeric response code becomes the failure reason, for example "2" for
            // FEATURE_NOT_SUPPORTED.
            fetcher.handleFailure(
                i.toString(),
            )
        }
        // Runs on success and on failure alike. A retry is only posted with a delay, so this end
        // call comes before the next startConnection.
        if (fetcher.client.isReady) {
            fetcher.client.endConnection()
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // Uses -1 as the reason; each disconnect uses up one of the fetcher's retries.
        fetcher.handleFailure(
            (-1).toString(),
        )
    }

    private fun getReferrerString(res: ReferrerDetails): String? {
        return res.installReferrer
    }

    private fun getReferrerClickTime(res: ReferrerDetails): Long {
        return res.referrerClickTimestampSeconds
    }

    private fun readInstallVersion(res: ReferrerDetails): String? {
        return res.installVersion
    }
}
