/*
 * Posts nextValue to the LiveData when run; if the current value is already equal, nothing is set.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MutableLiveData

private class LiveDataValueUpdaterAlt(
    private val liveData: MutableLiveData<Any?>,
    private val nextValue: Any?,
) : Runnable {
    override fun run() {
        if (liveData.value != nextValue) {
            liveData.value = nextValue
        }
    }
}
