package com.zenbevio.gamesdk.ads

// One shown ad's revenue and names, as reported by the ad's eCPM info
class AdEvent(
    @JvmField val revenue: Double,
    @JvmField val currency: String,
    @JvmField val adUnit: String,
    @JvmField val placement: String,
    @JvmField val adNetworkName: String,
    @JvmField val segmentId: String,
    @JvmField val adFormat: String,
)
