/*
 * Drives a manual-IP connection attempt: it checks the typed address and the Wi-Fi state, launches
 * the connect call in the caller's scope, and maps the result to an immutable
 * ManualIpConnectState. Every state change is reported through onStateChanged. The UI feeds it
 * updateInput, connect and cancelConnect, then acknowledges outcomes with markSuccessHandled,
 * clearSuccess and clearError. A generation counter shared by connect and cancel lets a late
 * result from a superseded attempt be discarded.
 */
package unnamed

import com.belrorel.dwarflab.entity.ConnectType
// Connector2 and ManualIpModeResolver name the results: TimedOut is a success, Failed not a Dwarf,
// Connecting a failed connect, Connected an occupied device, Idle a cancelled attempt.
import com.belrorel.dwarflab.net.connection.manualip.ManualIpConnectState as ManualIpConnectResult
import com.belrorel.dwarflab.ui.fragment.connect.manualip.ManualIpConnectAction
import com.belrorel.dwarflab.ui.fragment.connect.manualip.ManualIpConnectTypePreference
import com.belrorel.dwarflab.ui.fragment.connect.manualip.ManualIpRecentIpStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 手动 IP 连接编排器：只负责“输入校验 -> 发起连接 -> 映射结果到 UI 状态”，不直接依赖 UI 控件。
 */
class ManualIpConnectController(
    private val recentIpStore: ManualIpRecentIpStore,
    private val connector: ManualIpConnectAction,
    private val connectTypePreference: ManualIpConnectTypePreference,
    private val onStateChanged: ((ManualIpConnectState) -> Unit)?
) {
    /**
     * Starts from the most recently saved IP, so the field is prefilled.
     */
    var state = ManualIpConnectState(ip = recentIpStore.lastIp)
        private set

    private var connectJob: Job? = null
    /**
     * Bumped by every connect and cancel; a launched attempt publishes its result only while the
     * value it captured is still current.
     */
    private var generation: Long = 0L

    /**
     * Resets the step and all error and success flags, but leaves any running job and the
     * generation alone, so an attempt in flight still applies its result.
     */
    fun updateInput(input: String) {
        state = state.copy(
            ip = input,
            step = ConnectStep.Input,
            inputError = null,
            deviceError = null,
            successHandled = false,
            showSuccess = false,
            showError = false
        )
        notifyStateChanged()
    }

    /**
     * Suspends until the launched attempt finishes, because connectInternal joins the job.
     */
    suspend fun connect(scope: CoroutineScope, isWifiConnected: Boolean) {
        connectInternal(scope, isWifiConnected)
    }

    /**
     * Cancelling the job and bumping the generation mean a result arriving after this point is
     * ignored; successHandled is set so no success is shown.
     */
    fun cancelConnect() {
        connectJob?.cancel()
        connectJob = null
        generation++
        state = state.copy(
            step = ConnectStep.Input,
            successHandled = true,
            showSuccess = false,
            showError = false
        )
        notifyStateChanged()
    }

    /**
     * Acts only in the Success step, and makes the success visible as well as marking it handled.
     */
    fun markSuccessHandled() {
        if (state.step != ConnectStep.Success) return
        state = state.copy(successHandled = true, showSuccess = true)
        notifyStateChanged()
    }

    fun clearSuccess() {
        if (state.step != ConnectStep.Success) return
        state = state.copy(successHandled = false, showSuccess = false)
        notifyStateChanged()
    }

    fun clearError() {
        if (!state.hasError) return
        state = state.copy(showError = false)
        notifyStateChanged()
    }

    private fun resetConnectTypeIfNeeded() {
        val current = connectTypePreference.getConnectType()
        if (current == ConnectType.AP || current == ConnectType.STA) {
            connectTypePreference.setConnectType(ConnectType.AUTO)
        }
    }

    private fun notifyStateChanged() {
        onStateChanged?.invoke(state)
    }

    private suspend fun connectInternal(scope: CoroutineScope, isWifiConnected: Boolean) {
        // A second call while an attempt is in progress is ignored.
        if (state.isConnecting) return

        // Surrounding whitespace is removed before validation, and the trimmed form is what gets
        // saved and stored.
        val normalizedIp = state.ip.trim()
        if (!NetworkInfoHelper.isValidIpv4(normalizedIp)) {
            state = state.copy(
                step = ConnectStep.Input,
                inputError = InputError.InvalidIp,
                deviceError = null,
                successHandled = false,
                showSuccess = false,
                showError = false
            )
            notifyStateChanged()
            return
        }

        // Wi-Fi is checked only after the address is valid, so an invalid address reports
        // InvalidIp even when Wi-Fi is down.
        if (!isWifiConnected) {
            state = state.copy(
                step = ConnectStep.Input,
                inputError = InputError.WifiDisconnected,
                deviceError = null,
                successHandled = false,
                showSuccess = false,
                showError = false
            )
            notifyStateChanged()
            return
        }

        // The address is remembered only once both checks pass, before the connect starts.
        recentIpStore.saveRecentIp(normalizedIp)
        state = state.copy(
            ip = normalizedIp,
            step = ConnectStep.Connecting,
            inputError = null,
            deviceError = null,
            successHandled = false,
            showSuccess = false,
            showError = false
        )
        notifyStateChanged()

        // Any earlier job is cancelled and the generation advanced before launching, so only this
        // attempt can update state.
        connectJob?.cancel()
        generation++
        val currentGeneration = generation

        val job = scope.launch {
            val result = connector.connect(normalizedIp) as ManualIpConnectResult
            // A newer connect or cancel has superseded this attempt
            if (generation != currentGeneration) return@launch

            // Each branch builds on state as it is when the call returns, not as it was at launch.
            val nextState = when (result) {
                ManualIpConnectResult.TimedOut -> {
                    // A success moves an AP or STA connect-type preference back to AUTO; other
                    // values are left as they are.
                    resetConnectTypeIfNeeded()
                    state.copy(
                        step = ConnectStep.Success,
                        successHandled = false,
                        showSuccess = true,
                        showError = false
                    )
                }
                ManualIpConnectResult.Failed -> state.copy(step = ConnectStep.Failed, deviceError = DeviceConnectionError.NotDwarf, successHandled = false, showSuccess = false, showError = false)
                ManualIpConnectResult.Connecting -> state.copy(step = ConnectStep.Failed, deviceError = DeviceConnectionError.ConnectionFailed, successHandled = false, showSuccess = false, showError = false)
                ManualIpConnectResult.Connected -> state.copy(step = ConnectStep.Failed, deviceError = DeviceConnectionError.DeviceOccupied, successHandled = false, showSuccess = false, showError = false)
                // This result returns to input the same way cancelConnect does.
                ManualIpConnectResult.Idle -> state.copy(step = ConnectStep.Input, successHandled = true, showSuccess = false, showError = false)
            }

            state = nextState
            notifyStateChanged()
        }

        connectJob = job
        job.join()
    }
}
