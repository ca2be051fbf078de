/*
 * Runs a compare-then-set on the LiveData: the value goes in only if unequal, and setting it
 * requires the main thread.
 */
package com.belrorel.dwarflab.data.websocket.device

import androidx.lifecycle.MutableLiveData

class SetIfChangedTask25(private val liveData: MutableLiveData<*>, private val value: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        if ((liveData as MutableLiveData<Any>).value != value) {
            liveData.value = value
        }
    }
}
