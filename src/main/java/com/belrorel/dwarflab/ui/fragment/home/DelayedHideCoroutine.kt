/*
 * After half a second, run marks the fragment's master lock as hidden.
 */
package com.belrorel.dwarflab.ui.fragment.home

import kotlinx.coroutines.delay

class DelayedHideCoroutine(private val fragment: HomeFragment) {

    suspend fun run() {
        delay(500)
        fragment.setMasterLockShowing(false)
    }

}
