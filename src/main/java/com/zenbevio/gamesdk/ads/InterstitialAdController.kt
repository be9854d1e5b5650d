/*
 * Loads one Pangle interstitial ad at a time, keeps it until it is shown, and reports its revenue
 * once shown. The object is both the load callback and the interaction callback: loadAd passes
 * itself to PAGInterstitialAd.loadAd, and onAdLoaded attaches itself to the ad it receives. The
 * loading flag blocks overlapping requests. It is set after a request starts and cleared by
 * onAdLoaded, by onError, or by a thrown exception. After onAdShowed, the stored ad is cleared,
 * its eCPM goes to RevenueTracker, and a new load begins.
 */
package com.zenbevio.gamesdk.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.appsflyer.MediationNetwork
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadCallback
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import com.zenbevio.gamesdk.activitytracker.ActivityTracker
import com.zenbevio.gamesdk.util.XorDecoder
import java.math.BigDecimal

object InterstitialAdController : PAGInterstitialAdInteractionCallback(), PAGInterstitialAdLoadCallback {

    /**
     * True while a load request is in flight; loadAd returns at once while it is set, so reload
     * calls made during a load are dropped.
     */
    private var loading = false
    /**
     * The loaded ad waiting to be shown; null before the first load, after a null onAdLoaded, and
     * after onAdShowed.
     */
    private var currentAd: PAGInterstitialAd? = null
    /**
     * Bound to the main looper, so showAdOnUiThread can post show calls there from any thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun reload(controller: InterstitialAdController) {
        controller.loadAd()
    }

    fun loadAd() {
        if (loading) return

        val result = runCatching {
            // The placement ID is a decoded string, passed unchanged to the load call.
            val pangleInterstitialId = XorDecoder.xorDecode(byteArrayOf(), byteArrayOf())

            val adRequest = PAGInterstitialRequest()

            PAGInterstitialAd.loadAd(pangleInterstitialId, adRequest, this)
            loading = true
        }

        // Ensure `loading` is reset only after ad load fails.
        result.exceptionOrNull()?.also { loading = false }
    }

    // An ad is loaded and not yet shown
    fun isReady(): Boolean = currentAd != null

    fun showAd(activity: Activity) {
        // Does nothing when no ad is loaded; any exception thrown while showing is caught and
        // discarded, so the caller is not told whether the show ran.
        runCatching {
            currentAd?.also { interstitial ->
                interstitial.show(activity)
            }
        }
    }

    // Shows the ad directly on the main thread, otherwise posts it there
    fun showAdOnUiThread(activity: Activity) {
        val block = Runnable { showAd(activity) }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            block.run()
        } else {
            mainHandler.post(block)
        }
    }


    override fun onAdDismissed() {
        // Closing the ad finishes whatever the ActivityTracker config treats as current.
        ActivityTracker.sharedHelper.getConfig().finishCurrent()
    }

    override fun onAdLoaded(ad: PAGInterstitialAd?) {
        // A null ad stores null here too, so isReady stays false while loading is still cleared.
        ad?.setAdInteractionCallback(this)
        currentAd = ad
        loading = false
    }

    // Reload ad when an ad fails to show
    override fun onAdShowFailed(error: PAGErrorModel?) = reload(this)

    // Reload after an ad has been shown
    override fun onAdShowed() {
        // Revenue is reported only if the ad and its showEcpm are both present; missing text
        // fields become empty strings.
        currentAd?.let { ad ->
            val revenueInfo = ad.pagRevenueInfo?.showEcpm
            if (revenueInfo != null) {
                // Converts cpm to a double through BigDecimal; a cpm of 2.5 stays 2.5 here and is
                // divided by 1000 in RevenueTracker.
                val revenue = BigDecimal(revenueInfo.cpm).toDouble()
                val currency = XorDecoder.xorDecode(byteArrayOf(), byteArrayOf())
                val adNetworkId = revenueInfo.adUnit ?: ""
                val placement = revenueInfo.placement ?: ""
                val adNetworkName = revenueInfo.adnName ?: ""
                val segmentId = revenueInfo.segmentID ?: ""
                val adFormat = revenueInfo.adFormat ?: ""

                // Start deferred event, in the background
                val adEvent = AdEvent(
                    revenue, currency, adNetworkId, placement, adNetworkName, segmentId, adFormat
                )

                RevenueTracker.launchRevenueCoroutine(
                    MediationNetwork.CUSTOM_MEDIATION, adEvent
                )
            }
        }
        // Cleared even when no revenue was reported, so isReady is false until the reload below
        // completes.
        currentAd = null

        // Preload for the next time
        reload(this)
    }

    override fun onError(error: PAGErrorModel?) {
        // Load failures only clear the flag; no retry starts here, so the next load comes from a
        // caller or from a later show callback.
        loading = false
    }
}
