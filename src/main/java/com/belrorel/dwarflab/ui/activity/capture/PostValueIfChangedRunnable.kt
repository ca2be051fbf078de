/*
 * Sets the LiveData only when the value differs by equals, so observers never get a repeat.
 * LiveData's setter requires the main thread.
 */
package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.MutableLiveData

class PostValueIfChangedRunnable(private val liveData: MutableLiveData<Any?>, private val value: Any?) : Runnable {
    override fun run() {
        if (liveData.value != value) {
            liveData.value = value
        }
    }
}
