/*
 * Three stateless UI states (idle, loading, failed), each a singleton object.
 */
package unnamed

sealed class ViewState : UiState() {
    object IdleState : ViewState()
    object LoadingState : ViewState()
    object FailedState : ViewState()
}
