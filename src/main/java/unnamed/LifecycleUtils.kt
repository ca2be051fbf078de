package unnamed

import android.app.Activity

/** Runs work for an activity only while that activity is still alive (not finishing or destroyed). */
object LifecycleUtils {

    suspend fun runInActivity(activity: Activity, block: suspend () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return
        block()
    }
}
