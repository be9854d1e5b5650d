/*
 * Keeps an ActivityTracker's list of live activities and passes the remaining lifecycle events to
 * the tracker's handler. On creation it adds a weak reference to tracker.activityRefs. On
 * destruction it prunes that list with ActivityRefPredicate. Start, resume, pause, stop and
 * save-state events go through a dynamic proxy whose InvocationHandler is tracker.handler, so the
 * tracker receives them as reflective calls that it tells apart by method name.
 */
package com.zenbevio.gamesdk.activitytracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zenbevio.gamesdk.util.XorDecoder
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy

class ActivityLifecycleForwarder(val tracker: ActivityTracker) :
    Application.ActivityLifecycleCallbacks {

    // Receives every callback except create/destroy, backed by the tracker's handler
    private val proxy: Application.ActivityLifecycleCallbacks = (Proxy.newProxyInstance(
        Application.ActivityLifecycleCallbacks::class.java.classLoader,
        arrayOf(Application.ActivityLifecycleCallbacks::class.java), tracker.handler
    ) ?: throw NullPointerException(XorDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    ))) as Application.ActivityLifecycleCallbacks

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A weak reference keeps the tracked list from holding an activity in memory after the
        // system is done with it.
        val activityRef = WeakReference(activity)
        tracker.activityRefs.add(activityRef)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removes every entry pointing at this activity and also any entry already cleared, so
        // stale references are dropped on each destroy.
        tracker.activityRefs.removeAll(ActivityRefPredicate(activity))
    }

    override fun onActivityPaused(activity: Activity) {
        proxy.onActivityPaused(activity)
    }

    /**
     * Resume must reach the handler, because that is where the tracker records the current
     * activity for finishCurrent.
     */
    override fun onActivityResumed(activity: Activity) {
        proxy.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
        proxy.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        proxy.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        proxy.onActivityStopped(activity)
    }

}
