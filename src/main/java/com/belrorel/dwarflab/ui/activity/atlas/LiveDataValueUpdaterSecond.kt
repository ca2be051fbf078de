/*
 * Deferred LiveData write that skips the assignment when the stored value already equals
 * nextValue, avoiding repeat emissions.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MutableLiveData

private class LiveDataValueUpdaterSecond(
    private val liveData: MutableLiveData<Any?>,
    private val nextValue: Any?,
) : Runnable {
    override fun run() {
        if (liveData.value != nextValue) {
            liveData.value = nextValue
        }
    }
}
