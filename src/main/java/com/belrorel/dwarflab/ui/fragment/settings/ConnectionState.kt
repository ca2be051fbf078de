/*
 * A small state machine for one connection submission: reduce takes the current state and an event
 * and returns the next state, handing back the current one unchanged whenever the event does not
 * apply to it. Success, cancel and failure act only on Submitting, while DetailEvaluated can move
 * any state straight to Done, Cancelled, Failed or Idle.
 */
package com.belrorel.dwarflab.ui.fragment.settings

sealed class ConnectionState {
    object Idle : ConnectionState()
    data class Submitting(val status: Int) : ConnectionState()
    data class Done(val status: Int) : ConnectionState()
    object Failed : ConnectionState()
    object Cancelled : ConnectionState()

    companion object Companion {
        fun reduce(current: ConnectionState, event: ConnectionEvent): ConnectionState =
            when (event) {
                is ConnectionEvent.DetailEvaluated -> reduceDetailEvaluated(current, event)
                is ConnectionEvent.SubmitClicked -> when (current) {
                    is Failed, is Cancelled -> when (event.status) {
                        1, 2 -> Submitting(event.status)
                        else -> current
                    }

                    else -> current
                }

                ConnectionEvent.SuccessReported -> when (current) {
                    is Submitting -> Done(current.status)
                    else -> current
                }

                ConnectionEvent.CancelClicked -> when (current) {
                    is Submitting -> Cancelled
                    else -> current
                }

                ConnectionEvent.FailureReported -> when (current) {
                    is Submitting -> Failed
                    else -> current
                }
            }

        private fun reduceDetailEvaluated(
            current: ConnectionState,
            event: ConnectionEvent.DetailEvaluated
        ): ConnectionState {
            // Null feedback counts as 0. Example: taskStatus 2, a user result and no feedback give
            // Cancelled from Submitting(1) but Failed from Idle.
            val feedbackStatus = event.feedbackStatus ?: 0

            return when {
                // Feedback 1 or 2 takes priority and gives Done with that status, whatever the
                // current state.
                feedbackStatus == 1 || feedbackStatus == 2 -> Done(feedbackStatus)

                event.taskStatus == 2 && event.hasUserResult -> when (current) {
                    is Submitting, is Done -> Cancelled
                    else -> Failed
                }

                else -> Idle
            }
        }
    }
}
