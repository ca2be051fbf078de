/*
 * Typed variant of the same check: assign only when the current value differs by equals. run must
 * execute on the main thread.
 */
package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.MutableLiveData

private class SetValueIfChangedRunnable<T>(
    private val liveData: MutableLiveData<T>,
    private val value: T,
) : Runnable {
    override fun run() {
        if (liveData.value != value) {
            liveData.value = value
        }
    }
}
