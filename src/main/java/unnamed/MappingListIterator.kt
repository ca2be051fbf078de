/*
 * Wraps a list iterator and applies src2Dest to each element it yields backward, while hasPrevious
 * and the indexes come straight from src.
 */
package unnamed

abstract class MappingListIterator<out T1, out T2>(
    val src: ListIterator<T1>,
    val src2Dest: (@UnsafeVariance T1) -> T2
) : TransformingIterator2<T1, T2>(src, src2Dest), ListIterator<T2> {
    override fun hasPrevious(): Boolean  = src.hasPrevious()

    override fun nextIndex(): Int = src.nextIndex()

    override fun previous(): T2 = src2Dest(src.previous())

    override fun previousIndex(): Int = src.previousIndex()
}
