/*
 * Tracks the app's activities so that code outside them can finish them. attach calls initialize,
 * which registers an ActivityLifecycleForwarder on the Application. The forwarder fills
 * activityRefs and routes other callbacks into handler, which remembers the most recently resumed
 * activity. finishCurrent and finishAll act on that shared state; before attach, neither method
 * finds anything to finish and getContext throws.
 */
package com.zenbevio.gamesdk.activitytracker

import android.app.Activity
import android.app.Application
import android.content.Context
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler

class ActivityTracker {
    private var application: Application? = null
    companion object {
        fun attach(tracker: ActivityTracker, context: Context) {
            tracker.initialize(context)
        }

        /**
         * One shared instance, built on the first read of the lazy value.
         */
        private val lazyTracker: Lazy<ActivityTracker> = lazy { ActivityTracker() }

        fun getActivityTracker(): Lazy<ActivityTracker> = lazyTracker

        @JvmField
        val sharedHelper = Initializer
    }

    /**
     * Last resumed activity, held weakly; it is reset to null after finishCurrent.
     */
    private var activityRef: WeakReference<*>? = null
    internal val activityRefs: MutableList<Any?> = mutableListOf()

    internal val handler = InvocationHandler { proxy, method, args ->
        // Records the resumed activity for finishCurrent; every other call does nothing
        if (method.name == "onActivityResumed") activityRef = WeakReference(args[0])
    }

    private fun initialize(context: Context) {
        // The cast throws if the application context is not an Application. Each call registers
        // another forwarder, so calling it twice records every created activity twice.
        application = context.applicationContext as Application
        application!!.registerActivityLifecycleCallbacks(ActivityLifecycleForwarder(this))
    }

    fun getContext(): Context = application?.applicationContext ?: throw RuntimeException()

    /**
     * Finishes only the last resumed activity if it is still reachable; runCatching swallows any
     * exception from finish.
     */
    fun finishCurrent() {
        runCatching {
            val activity = activityRef?.get() as? Activity
            activity?.finish()
            activityRef = null
        }
    }

    fun finishAll() {
        // Iterating a copy lets lifecycle callbacks change activityRefs during the loop without
        // disturbing the iteration.
        for (activityRef in activityRefs.toList()) {
            val reference = activityRef as Reference<*>
            // Each finish is guarded separately, so one failure does not stop the remaining
            // activities from being finished.
            runCatching {
                (reference.get() as? Activity)?.finish()
            }
        }
    }
}
