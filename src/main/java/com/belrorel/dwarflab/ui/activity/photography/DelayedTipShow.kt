/*
 * Waits 500 ms in the calling coroutine, then shows tip 151 with showAgain set.
 */
package com.belrorel.dwarflab.ui.activity.photography

import kotlinx.coroutines.delay

import unnamed.TipManager

class DelayedTipShow {
    suspend fun run() {
        delay(500)
        TipManager.show(
            tipId = 151,
            showAgain = true
        )
    }
}
