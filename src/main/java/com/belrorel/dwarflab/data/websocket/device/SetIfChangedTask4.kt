/*
 * Writes the captured value into the LiveData unless equals reports it unchanged; for example,
 * current 5 and new 5 do nothing.
 */
package com.belrorel.dwarflab.data.websocket.device

import androidx.lifecycle.MutableLiveData

class SetIfChangedTask4(private val liveData: MutableLiveData<*>, private val value: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        if ((liveData as MutableLiveData<Any>).value != value) {
            liveData.value = value
        }
    }
}
