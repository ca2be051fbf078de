package unnamed

/**
 * A sequence that returns values from the underlying [sequence] as long as they match the given
 * [predicate], stopping at the first value that does not.
 *
 * @param sequence the source sequence.
 * @param predicate function that takes an element of sequence and returns `true` to keep going, or
 * `false` to end the resulting sequence.
 */
internal class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val predicate: (T) -> Boolean
) : Sequence<T> {

    /**
     * Each call makes a fresh iterator over the source.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        private fun calcNext() {
            if (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item)) {
                    nextState = 1
                    nextItem = item
                    return
                }
            }
            // Also reached on the first failing item, which is consumed and dropped; nothing after
            // it is read.
            nextState = 0
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }

        override fun next(): T {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            // Back to unknown so the next hasNext or next pulls from the source again.
            nextState = -1
            // The cast is needed because T may be nullable. nextState, not a null check, tracks
            // whether an item is held.
            @Suppress("UNCHECKED_CAST")
            return result as T
        }
    }
}
