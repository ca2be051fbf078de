/*
 * Runnable that stores event into data unless data already holds that exact instance, so an equal
 * but distinct event is still written.
 */
package com.belrorel.dwarflab.data.websocket.panocomposition

import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.proto.NotifyProto

class SetRectUpdateTask
constructor(
    private val data: MutableLiveData<NotifyProto.PanoFramingRectUpdateNotify?>,
    private val event: NotifyProto.PanoFramingRectUpdateNotify?,
) : Runnable {
    override fun run() {
        if (data.value === event) {
            return
        }
        data.value = event
    }
}
