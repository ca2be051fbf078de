/*
 * Pairs an on/off flag with a pluggable function that labels a position within a total.
 */
package unnamed

data class GuideIndexFormatter(
    val enabled: Boolean = true,
    val formatter: (index: Int, total: Int) -> String = { index, total ->
        formatPosition(index, total)
    },
) {
    companion object {
        /**
         * The index is zero-based, so index 2 of total 5 gives "3/5".
         */
        fun formatPosition(index: Int, total: Int): String = "${index + 1}/$total"
    }
}
