/*
 * Compares the held value with the LiveData's current one and assigns it only on a difference,
 * null versus non-null included.
 */
package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.MutableLiveData

private class SetValueIfChangedRunnable14<T>(
    private val liveData: MutableLiveData<T>,
    private val value: T,
) : Runnable {
    override fun run() {
        if (liveData.value != value) {
            liveData.value = value
        }
    }
}
