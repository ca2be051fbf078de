/*
 * Runs submitted suspend tasks one at a time on a coroutine scope over the app's default
 * dispatcher. Each submit launches a coroutine that queues the task and tries to drain. The
 * running flag, set under the object's lock, lets one drain proceed while other callers return. A
 * counter of queued-but-unfinished tasks feeds the log lines.
 */
package unnamed

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val TAG = "IjkReleaseDispatcher"

object ReleaseDispatcher {

    private val tasks = ConcurrentLinkedQueue<suspend () -> Unit>()
    private val pendingCount = AtomicInteger(0)

    private val scope = CoroutineScope(AppDispatchers.defaultDispatcher)

    @Volatile
    private var running = false

    /**
     * The returned Job may finish before the task runs, because its drain attempt returns at once
     * while another drain is active.
     */
    fun submit(task: suspend () -> Unit): Job = scope.launch {
        tasks.offer(task)
        pendingCount.incrementAndGet()
        drainLoop()
    }

    // Runs queued tasks one after another; a second caller returns at once while a drain is active.
    private suspend fun drainLoop() {
        synchronized(this) {
            if (running) return
            running = true
        }

        try {
            while (true) {
                val task = tasks.poll() ?: break
                val idx = pendingCount.get()

                AppLog.log(TAG, ">> start release, pending=$idx")

                try {
                    task()
                } catch (e: Exception) {
                    AppLog.log(TAG, "release task error $e")
                } finally {
                    val done = pendingCount.decrementAndGet()
                    AppLog.log(TAG, "<< done release, pending=$done")
                }
            }
        } finally {
            running = false
            // Picks up a task queued after the loop found the queue empty but before the flag was
            // cleared, since that task's submitter saw a drain running and returned.
            if (tasks.isNotEmpty()) scope.launch { drainLoop() }
        }
    }
}
