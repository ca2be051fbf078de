package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.MutableLiveData

class SetValueIfChangedRunnable(private val liveData: MutableLiveData<Any?>, private val value: Any?) : Runnable {
    override fun run() {
        // Equal values are skipped, so observers are not notified again for an unchanged value.
        if (liveData.value != value) {
            liveData.value = value
        }
    }
}
