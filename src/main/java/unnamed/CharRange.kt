/*
 * Models an inclusive run of characters stepping by 1, inheriting iteration from CharProgression
 * and offering both closed and open-ended views of the same bounds.
 */
package unnamed

/**
 * A range of values of type `Char`.
 */
public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive, 1), ClosedRange<Char>, OpenEndRange<Char> {

    override val start: Char get() = first

    override val endInclusive: Char get() = last

    /**
     * Throws for a range ending at Char.MAX_VALUE, since one past that value is not a Char.
     */
    override val endExclusive: Char get() {
        if (last == Char.MAX_VALUE) error("Cannot represent the exclusive end of a range that includes Char.MAX_VALUE.")
        return last + 1
    }

    override fun contains(value: Char): Boolean = first <= value && value <= last

    // first > last 时为空区间
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges compare equal whatever their bounds, and they share the hash -1 to match.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }
}
