/*
 * After two seconds, run clears the fragment's back-press confirmation flag.
 */
package com.belrorel.dwarflab.ui.fragment.home

import kotlinx.coroutines.delay

class DelayedDismissCoroutine(private val fragment: HomeFragment) {

    suspend fun run() {
        delay(2000)
        fragment.setBackPressConfirmed(false)
    }

}
