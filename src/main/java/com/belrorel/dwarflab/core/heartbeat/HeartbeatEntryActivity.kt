/*
 * Trampoline activity opened from the heartbeat notification. If the coordinator reports that
 * activities have already started, it only closes. Otherwise it launches the app's launcher entry
 * in a new or reset task and then finishes, so it never stays on screen.
 */
package com.belrorel.dwarflab.core.heartbeat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import unnamed.HeartbeatServiceCoordinator

class HeartbeatEntryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val hasStarted = HeartbeatServiceCoordinator.hasStartedActivities()
        val topActivityClassName = HeartbeatServiceCoordinator.getTopActivityClassName()
        val currentActivityName = HeartbeatServiceCoordinator.getCurrentActivityName()

        // When activities have already started, nothing is launched and this activity closes at
        // once.
        if (hasStarted) {
            finish()
            return
        }

        // Null when the package has no launcher entry, in which case the activity just closes.
        val entryIntent = packageManager.getLaunchIntentForPackage(packageName)

        if (entryIntent == null) {
            finish()
            return
        }

        entryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        entryIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        entryIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        try {
            startActivity(entryIntent)
        } catch (t: Throwable) {
            try {
                t.message
            } finally {
                finish()
            }
            return
        }

        finish()
    }

    companion object
}
