/*
 * Lets callers log without waiting on a slower delegate writer. log only enqueues an entry into a
 * bounded channel, and one coroutine launched at construction drains it in order and passes each
 * entry to the delegate. When the buffer is full the oldest entry is evicted and counted, and that
 * count is written as a warning before the next entry. Delegate failures are printed, not thrown,
 * so draining continues.
 */
package unnamed

import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Severity
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class AsyncFileLogWriter @JvmOverloads constructor(private val delegate: LogWriter, capacity: Int = BUFFER_SIZE) : LogWriter() {

    private data class LogEntry(
        val severity: Severity,
        val message: String,
        val tag: String,
        val throwable: Throwable?
    )

    /**
     * Evictions since the last report; atomic because senders increment it while the drain
     * coroutine reads and resets it.
     */
    private val dropCount = AtomicLong(0)

    // Entries evicted on overflow are counted and reported with the next write.
    private val channel = Channel<LogEntry>(capacity, BufferOverflow.DROP_OLDEST) {
        dropCount.incrementAndGet()
    }
    private val scope = CoroutineScope(
        NamedDispatchers.create("AsyncFileLogWriter")
            .plus(SupervisorJob())
            .plus(CoroutineName("AsyncFileLogWriter"))
            .plus(UncaughtLogHandler(CoroutineExceptionHandler))
    )

    init {
        scope.launch {
            // Ends only when the channel is closed; the drop report comes first so the warning
            // appears before the entry that followed the loss.
            for (entry in channel) {
                reportDroppedCount()
                writeEntry(entry)
            }
        }
    }

    override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
        // Never suspends the caller; on a full buffer the oldest queued entry is evicted rather
        // than this one.
        channel.trySend(LogEntry(severity, message, tag, throwable))
    }

    private fun reportDroppedCount() {
        // Reads and clears in one step, so drops counted meanwhile go to the next report; three
        // evictions give one warning with count 3.
        val count = dropCount.getAndSet(0)
        if (count > 0) {
            writeEntry(LogEntry(Severity.Warn, "file log dropped count: $count", "AsyncLogWriter", null))
        }
    }

    private fun writeEntry(entry: LogEntry) {
        // Catching every Throwable keeps one failing delegate call from ending the drain loop.
        try {
            delegate.log(entry.severity, entry.message, entry.tag, entry.throwable)
        } catch (e: Throwable) {
            println("AsyncLogWriter: failed to write file log")
            e.printStackTrace()
        }
    }

    private class UncaughtLogHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Only reached by failures escaping the drain coroutine; they are printed instead of
         * propagated.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            println("AsyncLogWriter: uncaught exception in file log writer")
            exception.printStackTrace()
        }
    }

    private companion object {
        const val BUFFER_SIZE = 2048
    }
}
