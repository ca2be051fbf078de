/*
 * Runnable that sets the LiveData value unless it already equals it; setValue must run on the main
 * thread.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.MutableLiveData

class LiveValueUpdater(
    val liveData: MutableLiveData<Any>,
    val value: Any?
) : Runnable {
    override fun run() {
        if (liveData.value != value) {
            liveData.value = value
        }
    }
}
