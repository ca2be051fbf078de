/*
 * After a fixed 24-second wait, and only if attemptId is still current, publishes Success when
 * wsStateFlow is true and a WebSocketConnection failure otherwise.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.data.bean.ble.BLEErrorType
import kotlinx.coroutines.delay

class WebSocketConnectTimeoutCoroutine(private val model: DeviceConnectViewModel, private val attemptId: Long) {
    fun onWebSocketConnectTimeout(model: DeviceConnectViewModel) {
        // The flow's value is read at timeout time, so the result depends only on the state at
        // that moment.
        if (model.wsStateFlow.value) {
            model.publishConnectionState(BLECommunicationResult.Success)
        } else {
            model.publishConnectionState(BLECommunicationResult.Failed(BLEErrorType.WebSocketConnection))
        }
    }

    suspend fun run() {
        delay(24_000L)
        model.attemptManager.runIfCurrent(attemptId) { onWebSocketConnectTimeout(model) }
    }
}
