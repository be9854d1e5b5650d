package com.zenbevio.gamesdk.activitytracker

import android.app.Activity
import java.lang.ref.Reference

class ActivityRefPredicate(val activity: Activity) : (Any?) -> Boolean {
    // Matches references to the given activity as well as cleared references
    override fun invoke(value: Any?): Boolean {
        val activityRef = value as Reference<*>
        val reference = activityRef.get()
        return reference == activity || reference == null
    }
}
