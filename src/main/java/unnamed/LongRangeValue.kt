/*
 * A closed range of longs with step 1, covering `first` through `last`. Any range where `first >
 * last` counts as empty. Equality and hashing treat all empty ranges as one value, and `EMPTY` is
 * a shared instance of such a range.
 */
package unnamed

class LongRangeValue(start: Long, endInclusive: Long) : LongProgressionBase(start, endInclusive, 1), ClosedRange<Long>, OpenEndRange<Long> {
    override val start: Long get() = first

    override val endInclusive: Long get() = last

    /**
     * `last + 1` would overflow when `last` is `Long.MAX_VALUE`, so that case throws instead.
     */
    override val endExclusive: Long get() {
        if (last == Long.MAX_VALUE) error("Cannot represent the exclusive end of a range that includes Long.MAX_VALUE.")
        return last + 1
    }

    override fun contains(value: Long): Boolean = first <= value && value <= last

    override fun equals(other: Any?): Boolean {
        // All empty ranges compare equal, so (5, 1) equals `EMPTY` (1, 0).
        return other is LongRangeValue && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // Returning -1 for every empty range keeps the hash consistent with `equals`.
        return if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()
    }

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY = LongRangeValue(1, 0)
    }
}
