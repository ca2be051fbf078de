/*
 * Runnable that makes observeClearData's two registrations of observer for handle, posted when the
 * caller is not on the main looper.
 */
package com.belrorel.dwarflab.data.websocket

import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import com.belrorel.dwarflab.base.App
import unnamed.TaggedLiveDataRegistry

class ClearDataTask(private val observer: Observer<Any?>,private val handle:WsResponseHandle): Runnable {
    override fun run() {
        App.companion2.appViewModel.needClearDataFlow().asLiveData().observeForever(observer)
        TaggedLiveDataRegistry.observe2(handle, 134, observer)
    }
}
