/*
 * Runs transform with each value as its receiver, then emits that same value to the wrapped
 * collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class TransformingCollector<T : Any>(private val collector: FlowCollector<T>, private val transform: suspend T.() -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        transform(value)
        collector.emit(value)
    }
}
