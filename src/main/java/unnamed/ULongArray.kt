/*
 * Exposes a LongArray as a read-only collection of ULong, converting each element by its bit
 * pattern whenever it is read.
 */
package unnamed

/**
 * Collection of [ULong] values backed by a [LongArray].
 */
@JvmInline
public value class ULongArray
@PublishedApi
internal constructor(
    @PublishedApi
    internal val storage: LongArray,
) : Collection<ULong> {
    public override val size: Int get() = storage.size

    public override fun iterator(): Iterator<ULong> = storage.map { it.toULong() }.iterator()

    // toLong keeps the bits, so ULong.MAX_VALUE matches a stored -1L.
    public override fun contains(element: @UnsafeVariance ULong): Boolean {
        return storage.contains(element.toLong())
    }

    public override fun containsAll(elements: Collection<@UnsafeVariance ULong>): Boolean {
        return elements.all { contains(it) }
    }

    public override fun isEmpty(): Boolean = storage.isEmpty()

    public operator fun get(index: Int): ULong = storage[index].toULong()
}
