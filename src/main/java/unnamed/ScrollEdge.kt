/*
 * Pairs horizontal and vertical RangeSelectionPosition values, with a shared default of BOTH on
 * each axis.
 */
package unnamed

data class ScrollEdge(
    val horizontal: RangeSelectionPosition,
    val vertical: RangeSelectionPosition
) {
    companion object {
        /**  默认全边缘 */
        private val defaultEdge = ScrollEdge(RangeSelectionPosition.BOTH, RangeSelectionPosition.BOTH)

        /**
         * getDefault always returns the same cached instance.
         */
        @JvmName("getDefault")
        fun getDefault() = defaultEdge
    }
}
