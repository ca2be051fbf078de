package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.MutableLiveData

/** Assigns the value only when it differs from the current one. */
private class LiveDataSetIfChangedE(
    private val liveData: MutableLiveData<Any?>,
    private val newValue: Any?,
) : Runnable{
    override fun run() {
        // Equal values are skipped, so observers are not notified twice.
        if (liveData.value != newValue) {
            liveData.value = newValue
        }
    }

}
