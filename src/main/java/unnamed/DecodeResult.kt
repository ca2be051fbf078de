/*
 * Models decoder outcomes for insufficient input: NeedMore carries a byte count, while Incomplete
 * carries none.
 */
package unnamed

sealed class DecodeResult {
    class NeedMore(val bytesNeeded: Int) : DecodeResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NeedMore) return false
            return bytesNeeded == other.bytesNeeded
        }

        /**
         * Equality depends only on bytesNeeded, so the count itself is a hash consistent with
         * equals.
         */
        override fun hashCode(): Int {
            return bytesNeeded
        }

        override fun toString(): String {
            return "incomplete input needed ($bytesNeeded)"
        }
    }

    object Incomplete : DecodeResult() {
        override fun toString(): String {
            return "incomplete input"
        }
    }
}
