package unnamed

/**
 * What the manual-IP connect dialog shows: the typed address, the step, the input or device error,
 * and whether the outcome is handled (the dialog closes), a success is shown, an error is shown.
 */
data class ManualIpConnectState(
    val ip: String = "",
    val step: ConnectStep = ConnectStep.Input,
    val inputError: InputError? = null,
    val deviceError: DeviceConnectionError? = null,
    val successHandled: Boolean = false,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
) {
    val isConnecting: Boolean get() = step == ConnectStep.Connecting

    val hasError: Boolean get() = deviceError != null
}
