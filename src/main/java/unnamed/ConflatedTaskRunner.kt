package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.function.Consumer

/**
 * Runs one task at a time and keeps only the newest: a task submitted while another waits replaces
 * it, and a result that a newer submit or [cancel] has overtaken is dropped. Results go to the
 * submit's consumer (else [resultConsumer]) on [resultExecutor]; a failure goes to [errorConsumer].
 */
class ConflatedTaskRunner(
    private val workExecutor: Executor = Executors.newSingleThreadExecutor(),
    private val resultExecutor: Executor = Executor { Handler(Looper.getMainLooper()).post(it) },
    private val resultConsumer: Consumer<Any?>? = null,
    private val errorConsumer: Consumer<Throwable>? = null,
) {
    private val lock = Any()
    private var generation = 0L
    private var running = false
    private var pending: Runnable? = null

    fun <T> submit(task: () -> T, consumer: Consumer<T>? = null) {
        synchronized(lock) {
            val id = ++generation
            pending = Runnable { run(id, task, consumer) }
            if (!running) startNext()
        }
    }

    /** Drops the waiting task and the result of the running one. */
    fun cancel() {
        synchronized(lock) {
            generation++
            pending = null
        }
    }

    private fun startNext() {
        val next = pending ?: return
        pending = null
        running = true
        workExecutor.execute(next)
    }

    private fun <T> run(id: Long, task: () -> T, consumer: Consumer<T>?) {
        val outcome = runCatching { task() }
        synchronized(lock) {
            running = false
            startNext()
            if (id != generation) return
        }
        resultExecutor.execute {
            synchronized(lock) { if (id != generation) return@execute }
            outcome.fold(
                onSuccess = { value ->
                    @Suppress("UNCHECKED_CAST")
                    if (consumer != null) consumer.accept(value) else resultConsumer?.accept(value as Any?)
                },
                onFailure = { error -> errorConsumer?.accept(error) },
            )
        }
    }
}
