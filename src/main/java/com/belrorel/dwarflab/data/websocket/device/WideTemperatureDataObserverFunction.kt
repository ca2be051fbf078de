/*
 * A one-argument function that passes each CmosTemperature notification, with the MediatorLiveData
 * it holds, to DeviceWsResponseHandle.forwardWideCmosTemperature, so ObserverFunctionAdapter can
 * wrap it.
 */
package com.belrorel.dwarflab.data.websocket.device

import androidx.lifecycle.MediatorLiveData

import com.belrorel.dwarflab.proto.NotifyProto

class WideTemperatureDataObserverFunction(private val mediatorLiveData: MediatorLiveData<Int?>) :
    (NotifyProto.CmosTemperature) -> Unit {
    override fun invoke(temperature: NotifyProto.CmosTemperature) {
        DeviceWsResponseHandle.forwardWideCmosTemperature(mediatorLiveData, temperature)
    }
}
