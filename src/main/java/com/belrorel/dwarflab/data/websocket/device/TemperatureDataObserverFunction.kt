/*
 * A one-argument function that hands each Temperature notification, with the MediatorLiveData it
 * holds, to DeviceWsResponseHandle.forwardTemperature, so ObserverFunctionAdapter can wrap it.
 */
package com.belrorel.dwarflab.data.websocket.device

import androidx.lifecycle.MediatorLiveData

import com.belrorel.dwarflab.proto.NotifyProto

class TemperatureDataObserverFunction(private val mediatorLiveData: MediatorLiveData<Int?>) :
    (NotifyProto.Temperature) -> Unit {
    override fun invoke(temperature: NotifyProto.Temperature) {
        DeviceWsResponseHandle.forwardTemperature(mediatorLiveData, temperature)
    }
}
