package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Waits out a disconnection: start() begins a countdown of [leastTiming] ms (a countdown already
 * running goes on), and when it ends while [isDisconnected] still holds, [onDisconnectTimeout]
 * runs. stop() drops the countdown, e.g. when the link is back.
 */
class HeartbeatTimer(
    private val scope: CoroutineScope,
    private val leastTiming: Long,
    private val isDisconnected: () -> Boolean,
    private val onDisconnectTimeout: () -> Unit,
) {
    private var job: Job? = null

    @Synchronized
    fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            delay(leastTiming)
            if (isDisconnected()) onDisconnectTimeout()
        }
    }

    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
    }
}
