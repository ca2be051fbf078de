/*
 * Lazy iterator base: hasNext runs the subclass's computeNext, which must call setNext or
 * endOfData, and next returns the cached element. State 0 means unknown, 1 ready, 2 finished, 3
 * computing.
 */
package unnamed

internal abstract class BufferedIterator<T> : Iterator<T> {

    private var nextValue: T? = null
    private var state = 0

    protected fun setNext(value: T) { nextValue = value; state = 1 }

    override fun hasNext(): Boolean {
        when (state) { 0 ->
        return tryToComputeNext()
            1 -> return true
            2 -> return false
            else -> throw IllegalArgumentException("hasNext called when the iterator is in the FAILED state.")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (state == 1) {
            state = 0
            return nextValue as T
        }
        if (state == 2 || !tryToComputeNext()) throw NoSuchElementException()
            state = 0
        return nextValue as T
    }

    /**
     * If computeNext calls neither method, state stays 3 and a later hasNext throws.
     */
    private fun tryToComputeNext(): Boolean { state = 3; computeNext()
        return state == 1 }

    protected abstract fun computeNext()

    fun endOfData() { state = 2 }
}
