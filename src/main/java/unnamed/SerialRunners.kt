package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The executors SerialRunners run on. */
object SerialRunners {

    private val background: Executor by lazy { Executors.newCachedThreadPool() }

    /** A shared pool of background threads. */
    fun default(): Executor = background
}
