/*
 * Sets the held value only when it differs from the LiveData's current value, which avoids a
 * redundant observer callback.
 */
package com.belrorel.dwarflab.data.websocket.device

import androidx.lifecycle.MutableLiveData

class SetIfChangedTask24(private val liveData: MutableLiveData<*>, private val value: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        if ((liveData as MutableLiveData<Any>).value != value) {
            liveData.value = value
        }
    }
}
