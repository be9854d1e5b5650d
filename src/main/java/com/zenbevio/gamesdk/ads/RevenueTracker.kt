/*
 * Turns one shown ad's CPM into a per-impression revenue and spreads it across analytics services.
 * launchRevenueCoroutine first queues two payloads with RequestManager. Then, on an IO coroutine,
 * it divides the CPM by 1000, sends a scaled share to AppsFlyer ad revenue, and feeds the same
 * value into a threshold counter. That counter lives in Keys.INSTANCE: revenueCounter holds a
 * start timestamp and lastRevenueCounter a running total. Only when the total passes a decoded
 * threshold are the AppsFlyer event and, for matching campaigns, the Firebase event sent, each
 * scaled by its own RevenueRatios.decimalValues entry.
 */
package com.zenbevio.gamesdk.ads

import android.os.Bundle
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenbevio.gamesdk.activitytracker.ActivityTracker
import com.zenbevio.gamesdk.attribution.AttributionListener
import com.zenbevio.gamesdk.attribution.RevenueRatios
import com.zenbevio.gamesdk.coroutines.RequestManager
import com.zenbevio.gamesdk.payloads.EventPayload
import com.zenbevio.gamesdk.payloads.SoloTpRequest
import com.zenbevio.gamesdk.util.XorDecoder
import com.zenbevio.gamesdk.tracking.Keys
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.time.Duration.Companion.days

object RevenueTracker {

    /**
     * Reports revenue times the first ratio as AppsFlyer ad revenue, with the network name,
     * mediation network and a decoded currency string; for example, a revenue of 0.002500 with a
     * ratio of 0.8 gives 0.002000 after rounding to six places.
     */
    private fun trackAppsFlyerRevenue(
        revenueInfo: AdEvent,
        revenue: BigDecimal,
        network: MediationNetwork
    ) {
        runCatching {
            val appsFlyer = AppsFlyerLib.getInstance()

            val afRat = RevenueRatios.decimalValues[0]
            val afRevenue = revenue
                .multiply(afRat)
                .setScale(6, RoundingMode.HALF_UP)
                .toDouble()

            val adRevenueData = AFAdRevenueData(
                revenueInfo.adNetworkName,
                network,
                XorDecoder.xorDecode(byteArrayOf(), byteArrayOf()),
                afRevenue
            )

            // LinkedHashMap keeps the four extra parameters in insertion order; the ad unit,
            // format and placement come from the AdEvent.
            val additionalParameters = LinkedHashMap<String, Any>()
            additionalParameters[XorDecoder.xorDecode(byteArrayOf(), byteArrayOf())] =
                XorDecoder.xorDecode(byteArrayOf(), byteArrayOf())
            additionalParameters[XorDecoder.xorDecode(byteArrayOf(), byteArrayOf())] = revenueInfo.adUnit
            additionalParameters[XorDecoder.xorDecode(byteArrayOf(), byteArrayOf())] = revenueInfo.adFormat
            additionalParameters[XorDecoder.xorDecode(byteArrayOf(), byteArrayOf())] = revenueInfo.placement

            appsFlyer.logAdRevenue(adRevenueData, additionalParameters)
        }.exceptionOrNull()
    }

    /**
     * Sends the accumulated total times the second ratio as a custom AppsFlyer event, using the
     * context held by the ActivityTracker config; any exception is dropped by runCatching.
     */
    private fun trackRevenue(revenue: BigDecimal) {
        runCatching {
            val unityRat = RevenueRatios.decimalValues[1]
            val unity = revenue
                .multiply(unityRat)
                .setScale(6, RoundingMode.HALF_UP)
                .toDouble()

            AppsFlyerLib.getInstance().logEvent(
                ActivityTracker.sharedHelper.getConfig().getContext(),
                XorDecoder.xorDecode(byteArrayOf(), byteArrayOf()),
                mapOf(
                    XorDecoder.xorDecode(byteArrayOf(), byteArrayOf()) to
                        XorDecoder.xorDecode(byteArrayOf(), byteArrayOf()),
                    XorDecoder.xorDecode(byteArrayOf(), byteArrayOf()) to unity
                )
            )
        }
    }

    private fun trackFirebase(revenue: BigDecimal, revenueInfo: AdEvent) {
        runCatching {
            // The return exits trackFirebase itself because runCatching is inline, so nothing is
            // logged unless the attribution campaign contains the decoded marker.
            if (!AttributionListener.campaign.contains(XorDecoder.xorDecode(byteArrayOf(), byteArrayOf()))) {
                return
            }

            // The third ratio scales the total for Firebase, rounded half-up to six decimals.
            val firebaseRat = RevenueRatios.decimalValues[2]
            val fbRevenue = revenue
                .multiply(firebaseRat)
                .setScale(6, RoundingMode.HALF_UP)
                .toDouble()
            val context = ActivityTracker.sharedHelper.getConfig().getContext()

            FirebaseAnalytics.getInstance(context).logEvent(
                XorDecoder.xorDecode(byteArrayOf(), byteArrayOf()),
                Bundle().apply {
                    putDouble(XorDecoder.xorDecode(byteArrayOf(), byteArrayOf()), fbRevenue)
                    putString(
                        XorDecoder.xorDecode(byteArrayOf(), byteArrayOf()),
                        XorDecoder.xorDecode(byteArrayOf(), byteArrayOf())
                    )
                    putString(XorDecoder.xorDecode(byteArrayOf(), byteArrayOf()), revenueInfo.adNetworkName)
                    putString(XorDecoder.xorDecode(byteArrayOf(), byteArrayOf()), revenueInfo.adFormat)
                }
            )
        }
    }

    /**
     * Only events within one day of the stored start timestamp are counted; once more than
     * 86,400,000 ms have passed since it, this method neither adds nor sends anything.
     */
    private fun trackRevenueThreshold(revenueInfo: AdEvent, revenue: BigDecimal) {
        runCatching {
            val currentTime = System.currentTimeMillis()
            val preferences = Keys.INSTANCE

            val lastTimestampString = preferences.revenueCounter
            // On the first call the timestamp is stored while the local copy stays empty, so the
            // fallback below uses currentTime and the difference is zero.
            if (lastTimestampString.isEmpty()) {
                preferences.revenueCounter = currentTime.toString()
            }

            val lastTimestamp = lastTimestampString.toLongOrNull() ?: currentTime
            if ((currentTime - lastTimestamp) <= 1.days.inWholeMilliseconds) {
                val cumulativeRevenue = preferences.lastRevenueCounter
                var adjustedRevenue = revenue

                // The stored total is added to this event, e.g. 0.004000 stored plus 0.002500
                // gives 0.006500.
                if (cumulativeRevenue.isNotEmpty()) {
                    adjustedRevenue += cumulativeRevenue.toBigDecimal()
                }

                // BigDecimal comparison ignores scale, so only a strictly larger total triggers;
                // the total is reset to empty before sending, so each crossing reports once and
                // counting restarts from zero.
                if (adjustedRevenue > BigDecimal(XorDecoder.xorDecode(byteArrayOf(), byteArrayOf()))) {
                    preferences.lastRevenueCounter = ""

                    trackRevenue(adjustedRevenue)
                    trackFirebase(adjustedRevenue, revenueInfo)
                } else {
                    // Below the threshold, the running total is saved as text for the next event.
                    preferences.lastRevenueCounter = adjustedRevenue.toString()
                }
            }
        }.exceptionOrNull()
    }

    fun launchRevenueCoroutine(network: MediationNetwork, revenueInfo: AdEvent) {
        // Both payloads are submitted on the calling thread before any coroutine starts, so they
        // are queued even if the later work fails.
        RequestManager.submit(EventPayload(revenueInfo))
        RequestManager.submit(SoloTpRequest(XorDecoder.xorDecode(byteArrayOf(), byteArrayOf())))

        // A new scope is created per call and not kept, and the handler discards any exception, so
        // failures in the launched work are silent.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })
            .launch {
                // CPM is per thousand impressions
                val revenueRatio = BigDecimal(0.001)
                // BigDecimal(0.001) built from a double is not exactly 0.001, but setScale(6)
                // rounds the error away: a CPM of 2.5 gives 0.002500.
                val revenue = BigDecimal(revenueInfo.revenue)
                    .multiply(revenueRatio)
                    .setScale(6, RoundingMode.HALF_UP)

                trackAppsFlyerRevenue(revenueInfo, revenue, network)
                // AppsFlyer ad revenue is sent for every event at once, while the threshold events
                // wait for the accumulated total.
                trackRevenueThreshold(revenueInfo, revenue)
            }
    }
}
