/*
 * Runnable that writes value into data, skipping the write when data already holds an equal value.
 */
package com.belrorel.dwarflab.data.websocket.panocomposition

import androidx.lifecycle.MutableLiveData

class ClearPreviewTask<T>(private val data: MutableLiveData<T>, private val value: T) : Runnable {
    override fun run() {
        if (data.value != value) {
            data.value = value
        }
    }
}
