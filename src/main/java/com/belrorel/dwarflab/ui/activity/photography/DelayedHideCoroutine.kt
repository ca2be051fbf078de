/*
 * Clears the activity's isPopupShowing flag after a 500 ms delay.
 */
package com.belrorel.dwarflab.ui.activity.photography

import kotlinx.coroutines.delay

internal class DelayedHideCoroutine(private val activity: PhotographyActivity) {
    suspend fun run() {
        // If the calling coroutine is cancelled during this delay, the flag is left unchanged.
        delay(500L)
        activity.isPopupShowing = false
    }
}
