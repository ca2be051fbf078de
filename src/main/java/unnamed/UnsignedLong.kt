/*
 * Stores 64 raw bits in a Long and treats them as unsigned, passing ordering and base-10 text to
 * UnsignedUtils.
 */
package unnamed

@JvmInline
value class ULong @PublishedApi internal constructor(@PublishedApi internal val data: Long) : Comparable<ULong> {
    companion object

    override operator fun compareTo(other: ULong): Int = UnsignedUtils.ulongCompare(this.data, other.data)

    override fun toString(): String = UnsignedUtils.ulongToString(data, 10)
}
