package unnamed

/**
 * A [MutableIterator]-mapping wrapper around a given [source] mutable iterator.
 */
class MappingIterator<T, R>(
    private val source: MutableIterator<T>,
    src2Dest: (T) -> R
) : TransformingIterator2<T, R>(source, src2Dest), MutableIterator<R> {

    /** Removal is supported from a [MutableIterator] by delegation to the underlying iterator. */
    override fun remove() {
        // Removes the element last returned by the source, which changes the underlying
        // collection.
        source.remove()
    }
}
