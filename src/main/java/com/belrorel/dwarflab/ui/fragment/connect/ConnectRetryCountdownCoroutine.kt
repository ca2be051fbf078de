/*
 * Counts down from initialValue to zero, one second per step, publishing each remaining second
 * into the model's resetCountdown through the attempt checks. At zero it re-arms the pending
 * response wait if the attempt is still running. For example, 3 publishes 3, 2, 1, 0 over about
 * three seconds, and a negative start publishes nothing and re-arms nothing.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel.ConnectAttempt
import kotlinx.coroutines.delay

class ConnectRetryCountdownCoroutine(private val initialValue: Int, private val model: DeviceConnectViewModel, private val attemptId: Long, private val response: ConnectAttempt?) {
     suspend fun run() {
        var sec = initialValue
        while (sec >= 0) {
            // A fixed copy of the loop variable, so the lambda sees this step's value rather than
            // the later decremented sec.
            val step = sec
            model.publishForCurrentAttempt(attemptId) { currentAttemptId -> postCountdownStep(model, step, currentAttemptId) }
            // Zero is published before the reset runs, and the method returns without a final
            // delay.
            if (sec == 0) {
                model.attemptManager.runIfRunning(attemptId) { resetPendingResponse(response, model) }
                return
            }
            delay(1_000L)
            sec--
        }
    }

    fun postCountdownStep(model: DeviceConnectViewModel, seconds: Int, currentAttemptId: Long) {
        model.attemptManager.runIfRunning(currentAttemptId) { showCountdown(model, seconds) }
    }

    fun showCountdown(model: DeviceConnectViewModel, seconds: Int) {
        model.resetCountdown.value = seconds
    }

    // Re-arms the response timeout once the countdown has run out
    fun resetPendingResponse(response: ConnectAttempt?, model: DeviceConnectViewModel) {
        // cancelled is cleared first, so the timeout is re-armed at most once.
        if (response != null && model.currentAttempt === response && response.cancelled) {
            response.cancelled = false
            model.awaitBluetoothResponse(response)
        }
    }
}
