package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/**
 * Owns one image load on a view: its coroutine and the dispose actions of its in-flight requests.
 * cancel() ends them all; actions or a job handed in after that are ended at once.
 */
class RequestOwner {
    private val actions = ArrayList<() -> Unit>()
    private var job: Job? = null

    @Volatile
    var isCancelled = false
        private set

    fun add(action: () -> Unit) {
        val runNow = synchronized(this) {
            if (!isCancelled) actions += action
            isCancelled
        }
        if (runNow) action()
    }

    fun attach(job: Job) {
        val cancelNow = synchronized(this) {
            this.job = job
            isCancelled
        }
        if (cancelNow) job.cancel()
    }

    fun cancel() {
        val pending: List<() -> Unit>
        val ownedJob: Job?
        synchronized(this) {
            if (isCancelled) return
            isCancelled = true
            pending = actions.toList()
            actions.clear()
            ownedJob = job
        }
        pending.forEach { runCatching { it() } }
        ownedJob?.cancel()
    }

    fun throwIfCancelled() {
        if (isCancelled) throw CancellationException("Image request cancelled")
    }
}
