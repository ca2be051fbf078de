/*
 * Publishes the result code of each joystick and fixed angle joystick response on one LiveData for
 * the UI. Both command streams feed a single mediator, so the value is the code of whichever
 * response arrived last.
 */
package com.belrorel.dwarflab.data.websocket.error

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.setValueOnMain
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.BaseProto
import kotlin.reflect.KClass

class JoystickErrorWsResponseHandler : WsResponseHandle() {

    /**
     * Every code is forwarded, success included, unlike the goto error handler, which filters with
     * isNotOk; observers must check the value themselves.
     */
    private val errors: MediatorLiveData<Any?> = mediatorLiveDataForever {
        addSource(getResponseLiveData(JoystickErrorWsResponse.JoystickComResponse)) { response ->
            postJoystickComError(this, response)
        }
        addSource(getResponseLiveData(JoystickErrorWsResponse.JoystickFixedAngleComResponse)) { response ->
            postJoystickFixedAngleComError(this, response)
        }
    }

    fun getError(): LiveData<Any?> = errors.asLiveData()

    // A getter: the base class reads it while it is being constructed, before this class's fields are set.
    override val responses: List<KClass<*>> get() = listOf(
        JoystickErrorWsResponse::class
    )

    companion object {

        // Both helpers store only the raw code and drop the rest of ComResponse.
        private fun postJoystickComError(
            data: MediatorLiveData<Any?>,
            com: BaseProto.ComResponse
        ) {
            data.setValueOnMain(com.code)
        }

        private fun postJoystickFixedAngleComError(
            data: MediatorLiveData<Any?>,
            com: BaseProto.ComResponse
        ) {
            data.setValueOnMain(com.code)
        }
    }
}
