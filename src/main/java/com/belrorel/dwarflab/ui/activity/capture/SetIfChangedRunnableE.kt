package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.MutableLiveData

/**
 * Compares with equals before assigning, so an equal value never retriggers the LiveData's
 * observers.
 */
class SetIfChangedRunnableE(
    private val data: MutableLiveData<Any?>,
    private val value: Any?
) : Runnable {
    override fun run() {
        if (data.value != value) {
            data.value = value
        }
    }
}
