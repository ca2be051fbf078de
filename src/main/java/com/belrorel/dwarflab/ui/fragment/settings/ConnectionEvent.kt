/*
 * Events fed to ConnectionState.reduce: a submit carrying a status, an evaluated detail snapshot,
 * and success, failure and cancel signals.
 */
package com.belrorel.dwarflab.ui.fragment.settings

sealed class ConnectionEvent {
    data class SubmitClicked(val status: Int) : ConnectionEvent()
    data class DetailEvaluated(
        val taskStatus: Int?,
        val hasUserResult: Boolean,
        val feedbackStatus: Int?
    ) : ConnectionEvent()

    object FailureReported : ConnectionEvent()
    object SuccessReported : ConnectionEvent()
    object CancelClicked : ConnectionEvent()
}
