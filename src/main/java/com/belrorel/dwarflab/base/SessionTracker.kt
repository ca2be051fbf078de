package com.belrorel.dwarflab.base

import kotlinx.coroutines.CoroutineScope
import unnamed.AppLog

/**
 * Marks points in a device session (connect, foreground return, ...) in the log, with the time
 * since the session's scope was attached, so a session's steps can be followed in one place.
 */
object SessionTracker {
    private const val TAG = "SessionTracker"

    private var scope: CoroutineScope? = null
    private var attachedAt = 0L

    /** Called by AppViewModel with its own scope; marks are taken relative to this moment. */
    fun attach(scope: CoroutineScope) {
        this.scope = scope
        attachedAt = System.currentTimeMillis()
        AppLog.log(TAG, "attach")
    }

    fun mark(name: String) {
        val elapsed = if (attachedAt == 0L) -1L else System.currentTimeMillis() - attachedAt
        AppLog.log(TAG, "mark $name +${elapsed}ms")
    }
}
