/*
 * Assigns the stored value to the LiveData unless an equal value is already there.
 */
package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.MutableLiveData

private class SetValueIfChangedRunnable6<T>(
    private val liveData: MutableLiveData<T>,
    private val value: T,
) : Runnable {
    override fun run() {
        if (liveData.value != value) {
            liveData.value = value
        }
    }
}
