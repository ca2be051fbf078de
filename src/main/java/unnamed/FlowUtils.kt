/*
 * Two Flow extensions wrap the upstream flow. On each collection, filterNotNull routes values
 * through NonNullCollector, and transformFlow routes them through TransformingCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T : Any> Flow<T?>.filterNotNull(): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        this@filterNotNull.collect(NonNullCollector(collector))
    }
}

fun <T : Any> Flow<T>.transformFlow(transform: suspend T.() -> Unit): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        this@transformFlow.collect(TransformingCollector(collector, transform))
    }
}
