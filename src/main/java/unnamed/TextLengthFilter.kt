/*
 * Caps text length during edits: filter works out how many characters fit once dest's range
 * dstart..dend is replaced, using the limit from resolveLength.
 */
package unnamed

class TextLengthFilter(
    val minLength: Int,
    val maxLength: Int = 100
) {

    fun filter(
        source: CharSequence,
        dest: CharSequence,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source.isEmpty()) {
            return null
        }
        // Example: limit 10, dest length 8, replacing 2 characters leaves 10 - 6 = 4 free slots.
        val remaining = resolveLength(dest.length) - (dest.length - (dend - dstart))
        return when {
            // Empty output rejects the insertion, null keeps source as is, and anything else is
            // source cut to fit.
            remaining <= 0 -> ""
            source.length <= remaining -> null
            else -> source.subSequence(0, remaining)
        }
    }

    // Text already longer than maxLength may keep growing up to minLength when that is larger.
    fun resolveLength(length: Int): Int {
        val resolvedMaxLength = maxOf(minLength, maxLength)
        // Example: min 150, max 100, length 120 gives 120.
        return if (resolvedMaxLength > maxLength && length > maxLength) {
            minOf(length, resolvedMaxLength)
        } else {
            maxLength
        }
    }
}
