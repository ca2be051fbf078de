/*
 * Keeps thread-context elements and their saved thread states in parallel arrays, then restores
 * each element with its state, newest first.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ThreadContextStore(
    @JvmField val context: CoroutineContext,
    size: Int
) {
    @JvmField
    val values = arrayOfNulls<Any?>(size)
    @JvmField
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(size)

    @JvmField
    var nextIndex = 0

    fun save(element: ThreadContextElement<*>, threadState: Any?) {
        // Each call fills the next slot, and a call beyond the array size throws.
        values[nextIndex] = threadState
        @Suppress("UNCHECKED_CAST")
        elements[nextIndex++] = element as ThreadContextElement<Any?>
    }

    // Restores in the reverse order of saving.
    fun restore(context: CoroutineContext) {
        // Walks every slot, so all size slots must be saved first.
        for (i in elements.size - 1 downTo 0) {
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
