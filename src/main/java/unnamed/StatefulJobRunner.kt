package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs one coroutine at a time in [scope]. A call with the same state as the running job leaves
 * that job alone (a repeated tap does not restart it); a call with another state cancels it and
 * starts the new block.
 */
class StatefulJobRunner<S>(private val scope: CoroutineScope) {
    private var job: Job? = null
    private var state: S? = null

    @Synchronized
    fun invokeWithState(newState: S, block: suspend CoroutineScope.() -> Unit): Job {
        val running = job
        if (running != null && running.isActive && state == newState) return running
        running?.cancel()
        state = newState
        return scope.launch(block = block).also { job = it }
    }
}
