package unnamed

import com.belrorel.dwarflab.net.FirmwareTransferWatchdog
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [block] under a [FirmwareTransferWatchdog] built from [limits] and [clock]. A poller checks
 * the limits every pollMs, so a stalled transfer gets its registered cancel callback; a timeout
 * seen by the end of the block is thrown as FirmwareTransferTimeoutException.
 */
suspend fun <T> withTransferWatchdog(
    limits: FirmwareTransferLimits,
    clock: () -> Long,
    block: suspend (FirmwareTransferWatchdog) -> T,
): T = coroutineScope {
    val watchdog = FirmwareTransferWatchdog(limits, clock)
    val poller = launch {
        while (!watchdog.isDone()) delay(limits.pollMs)
    }
    try {
        val result = block(watchdog)
        watchdog.throwIfTimedOut()
        result
    } finally {
        watchdog.complete()
        poller.cancel()
    }
}
