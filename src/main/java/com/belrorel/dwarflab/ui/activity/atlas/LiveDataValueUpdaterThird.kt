/*
 * Sets the LiveData to nextValue when run, but only if equals says they differ, so observers stay
 * quiet.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MutableLiveData

private class LiveDataValueUpdaterThird(
    private val liveData: MutableLiveData<Any?>,
    private val nextValue: Any?,
) : Runnable {
    override fun run() {
        if (liveData.value != nextValue) {
            liveData.value = nextValue
        }
    }
}
