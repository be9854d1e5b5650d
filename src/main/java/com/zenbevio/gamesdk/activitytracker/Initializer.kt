package com.zenbevio.gamesdk.activitytracker

// Hands out the one ActivityTracker of the process
object Initializer {
    @JvmStatic
    fun getConfig(): ActivityTracker = ActivityTracker.getActivityTracker().value

    @JvmStatic
    fun getTracker(): ActivityTracker = getConfig()
}
