package unnamed

import com.belrorel.dwarflab.data.ext.getMainHandler
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** The executors that process preview images off the main thread. */
object ImageLoadManager {

    /** Callers also reach the object as `instance`. */
    val instance: ImageLoadManager
        get() = this

    /** A new single-thread pool for image work; its owner shuts it down. */
    fun startImageExecutor(): ThreadPoolExecutor =
        ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())

    /** Hands each finished image to the main thread. */
    fun replaceImageExecutor(): Executor = Executor { getMainHandler().post(it) }
}
