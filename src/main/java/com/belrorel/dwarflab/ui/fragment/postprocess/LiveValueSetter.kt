/*
 * Runnable that writes a value into MutableLiveData only when it differs by equals, sparing
 * observers a redundant update.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.MutableLiveData

class LiveValueSetter(
    val liveData: MutableLiveData<Any>,
    val value: Any?
) : Runnable {
    override fun run() {
        if (liveData.value != value) {
            liveData.value = value
        }
    }
}
