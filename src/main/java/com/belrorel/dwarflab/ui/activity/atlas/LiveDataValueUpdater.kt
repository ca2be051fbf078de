/*
 * Runnable that writes nextValue into the LiveData only when it differs by equals, sparing
 * observers redundant notifications.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MutableLiveData

private class LiveDataValueUpdater(
    private val liveData: MutableLiveData<Any?>,
    private val nextValue: Any?,
) : Runnable {
    override fun run() {
        if (liveData.value != nextValue) {
            liveData.value = nextValue
        }
    }
}
