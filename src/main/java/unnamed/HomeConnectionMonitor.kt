package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Watches the device connection of the upgrade page and counts its drops: disconnectSequence goes
 * up by one each time [connectionFlow] turns from connected to disconnected, until [close].
 */
class HomeConnectionMonitor(scope: CoroutineScope, val connectionFlow: StateFlow<Boolean>) {
    private val sequence = MutableStateFlow<Long?>(0L)
    val disconnectSequence: StateFlow<Long?> = sequence

    private val job = scope.launch {
        var wasConnected = connectionFlow.value
        connectionFlow.collect { connected ->
            if (wasConnected && !connected) {
                sequence.value = (sequence.value ?: 0L) + 1L
            }
            wasConnected = connected
        }
    }

    fun close() {
        job.cancel()
    }
}
