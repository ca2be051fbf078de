package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Serialises the Wi-Fi connect requests (WlanUtils.callbackRunner, RequestSequencer): every step
 * runs under one re-entrant lock, so a block may call back into the queue from the same thread.
 * Each request ends once (success, failure, loss, abort, cancel or release); the cleanup given to
 * [Request2.launch] runs when it ends any way but success.
 */
class RequestQueue {

    private val lock = ReentrantLock()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val requests = mutableListOf<Request2>()
    private var attemptCounter = 0L

    fun <T> execute(block: () -> T): T = lock.withLock { block() }

    /** A new request, ended by its timeout unless the caller cancels the timeout first. */
    fun newRequest(): Request2 = execute {
        val request = Request2(++attemptCounter)
        requests.add(request)
        mainHandler.postDelayed(request.timeout, REQUEST_TIMEOUT_MS)
        request
    }

    fun createRequest(): Request2 = newRequest()

    /** Ends every request still open. */
    fun reset() {
        execute { requests.toList() }.forEach { it.cancel() }
    }

    inner class Request2(val attemptId: Long) {
        private var started = false
        private var completed = false
        private var cleanup: (() -> Unit)? = null
        internal val timeout = Runnable { abort() }

        fun isActive(): Boolean = execute { !completed }

        fun isStarted(): Boolean = execute { started }

        fun isCompleted(): Boolean = execute { completed }

        fun cancelTimeout() {
            mainHandler.removeCallbacks(timeout)
        }

        /** Runs [start] while the request is open; [cleanup] undoes it when the request ends. */
        fun launch(start: () -> Unit, cleanup: () -> Unit) {
            execute {
                if (completed) return@execute
                started = true
                this.cleanup = cleanup
                start()
            }
        }

        /** On the main thread, runs [block] if the request is still open and ends it. */
        fun postSuccess(block: () -> Unit) {
            mainHandler.post { execute { if (finish()) block() } }
        }

        /** On the main thread, runs [block] if the request is still open, ends it and cleans up. */
        fun postFailure(block: () -> Unit) {
            mainHandler.post {
                execute {
                    if (finish()) {
                        block()
                        runCleanup()
                    }
                }
            }
        }

        fun markLost() = end()

        fun abort() = end()

        fun cancel() = end()

        fun release() = end()

        private fun end() {
            cancelTimeout()
            execute { if (finish()) runCleanup() }
        }

        private fun finish(): Boolean {
            if (completed) return false
            completed = true
            requests.remove(this)
            return true
        }

        private fun runCleanup() {
            val block = cleanup
            cleanup = null
            block?.invoke()
        }
    }

    companion object {
        private const val REQUEST_TIMEOUT_MS = 15_000L
    }
}
