/*
 * Forwards every element received from a channel to a flow collector, then on exit cancels the
 * channel, passing along the failure that ended collection if there was one; the public entry
 * always asks for cancellation.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<T>.collectChannel(channel: ReceiveChannel<T>): Unit =
    collectChannelLoop(channel, true)

private suspend fun <T> FlowCollector<T>.collectChannelLoop(
    channel: ReceiveChannel<T>,
    cancelChannel: Boolean
) {
    ensureActive()
    var failure: Throwable? = null
    try {
        for (element in channel) {
            emit(element)
        }
    } catch (e: Throwable) {
        failure = e
        throw e
    } finally {
        // Cancels the consumed channel, handing over the failure if there was one
        if (cancelChannel) {
            channel.cancelConsumed(failure)
        }
    }
}
