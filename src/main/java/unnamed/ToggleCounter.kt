/*
 * Counts the source's changes from true to false and exposes the running total as a read-only
 * StateFlow until cancel stops collecting.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ToggleCounter(
    scope: CoroutineScope,
    val source: StateFlow<Boolean>
) {
    private val counter = MutableStateFlow(0L)
    val count: StateFlow<Long> = counter.asStateFlow()

    // Counts every transition of the source from true to false
    private val job: Job = scope.launch(start = CoroutineStart.UNDISPATCHED) {
        var previousValue = source.value
        source.collect { currentValue ->
            if (previousValue && currentValue.not()){
                counter.value++
            }
            previousValue = currentValue
        }
    }

    fun cancel(){
        job.cancel()
    }
}
