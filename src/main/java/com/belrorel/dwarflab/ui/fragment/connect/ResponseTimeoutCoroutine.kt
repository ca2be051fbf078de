/*
 * Waits timeoutMillis, then reports a Bluetooth failure for the attempt if it is still running,
 * still the model's current attempt, and its timeoutJob is the job running this wait. The job is
 * read from the scope before the delay, so if timeoutJob now refers to another job, this older
 * wait does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult
import com.belrorel.dwarflab.data.bean.ble.BLEErrorType
import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel.ConnectAttempt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import unnamed.BleCommand
import unnamed.AppLog
class ResponseTimeoutCoroutine(private val timeoutMillis: Long, private val model: DeviceConnectViewModel, private val response: ConnectAttempt) {
     suspend fun run(scope: CoroutineScope) {
        // Read before delay so the identity check after the wait compares against the job that
        // started it.
        val currentJob = scope.coroutineContext[Job]
        delay(timeoutMillis)
        model.attemptManager.runIfRunning(response.attemptId) {
            onResponseTimeout(model, response, currentJob)
        }
    }

    // Only a response that is still pending and owned by this job may time out
    fun onResponseTimeout(model: DeviceConnectViewModel, response: ConnectAttempt, job: Job?) {
        if (model.currentAttempt === response && response.timeoutJob === job) {
            AppLog.log("DeviceConnectViewModel", "Bluetooth response timed out, command=${response.command}, attemptId=${response.attemptId}")
            // A Reset command maps to ResetTimeout; any other command maps to a generic
            // Communication error.
            val type: BLEErrorType = if (response.command == BleCommand.Reset.cmd) BLEErrorType.ResetTimeout else BLEErrorType.Communication
            model.publishBleConnectionState(BLECommunicationResult.Failed(type), response.attemptId)
        }
    }
}
