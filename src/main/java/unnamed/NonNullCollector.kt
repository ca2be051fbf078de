/*
 * Forwards each non-null value to the wrapped collector and drops nulls, backing filterNotNull.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class NonNullCollector<T : Any>(private val collector: FlowCollector<T>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        if (value != null) {
            collector.emit(value)
        }
    }
}
