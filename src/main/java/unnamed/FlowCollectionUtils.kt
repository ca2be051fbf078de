/*
 * Small helpers for draining a flow: plain collection, transform-then-drain, and collection
 * launched in a scope that returns its Job.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

suspend fun <T> collectAll(
    flow: Flow<T>,
) {
    flow.collect(NopCollector)
}

suspend fun <T> collectTransformed(
    flow: Flow<T>,
    transform: suspend (T) -> Unit,
) {
    // With mapLatest, each new value cancels a transform that is still running. The rendezvous
    // buffer lets only one value wait between the transform and the collector.
    flow.mapLatest(transform)
        .buffer(Channel.RENDEZVOUS)
        .collect()
}

fun <T> launchCollection(
    flow: Flow<T>,
    scope: CoroutineScope,
): Job {
    // Collection runs until the flow completes or the returned Job is cancelled.
    return scope.launch {
        flow.collect()
    }
}
