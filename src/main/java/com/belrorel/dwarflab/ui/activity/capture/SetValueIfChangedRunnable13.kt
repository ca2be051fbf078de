/*
 * Must run on the main thread, as LiveData's value setter requires, and assigns only a value
 * unequal to the current one.
 */
package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.MutableLiveData

private class SetValueIfChangedRunnable13<T>(
    private val liveData: MutableLiveData<T>,
    private val value: T,
) : Runnable {
    override fun run() {
        if (liveData.value != value) {
            liveData.value = value
        }
    }
}
