package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Follows the upgrade page's state while started: [inProgressFlow] is true while the round is
 * downloading, checking, sending firmware or restarting the device, and false once stopped.
 */
class UpgradeStateTracker(
    private val scope: CoroutineScope,
    private val stateFlow: StateFlow<MultiUpgradeUiState>,
) {
    private val _inProgressFlow = MutableStateFlow(false)
    val inProgressFlow: StateFlow<Boolean> = _inProgressFlow

    private var job: Job? = null

    fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            stateFlow.collect { _inProgressFlow.value = it.isUpgradeActive() }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        _inProgressFlow.value = false
    }
}
