/*
 * Skips the write when the LiveData already holds an equal value, so observers fire only on a real
 * change.
 */
package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.MutableLiveData

private class SetValueIfChangedRunnable12<T>(
    private val liveData: MutableLiveData<T>,
    private val value: T,
) : Runnable {
    override fun run() {
        if (liveData.value != value) {
            liveData.value = value
        }
    }
}
