/*
 * An Executor that queues commands and passes them to the backing executor one at a time; each
 * command's finally starts the next, so commands never overlap.
 */
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs its tasks one after another, in order, on [executor]. */
class SerialRunner(private val executor: Executor) : Executor {

    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.offer(Runnable {
            try {
                command.run()
            } finally {
                scheduleNext()
            }
        })
        // Starts the chain only when idle; otherwise the running command queues this one next.
        if (active == null) scheduleNext()
    }

    @Synchronized
    private fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
