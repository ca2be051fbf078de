/*
 * Like TeleListRunnable, on run it writes value into data unless data already holds an equal
 * value.
 */
package com.belrorel.dwarflab.data.websocket.quickset

import androidx.lifecycle.MutableLiveData

internal class WideListRunnable<T>(val data: MutableLiveData<T>, val value: T) : Runnable {
    override fun run() {
        if (data.value != value)
            data.value = value
    }
}
