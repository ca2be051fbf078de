package unnamed

/**
 * Screen arithmetic for BottomSheetImeAvoidanceController: where a bottom sheet sits without the
 * window offset it was given, how far it must rise to clear the keyboard, and how tall its content
 * may be between the status bar and the keyboard. All values are screen pixels.
 */
object ImeGeometry {

    /**
     * The lower edge the content would have with no window offset: its top on screen plus its
     * height, plus the offset that currently lifts it ([currentOffset], window attributes.y).
     */
    fun computeWindowTop(contentTopOnScreen: Int, contentHeight: Int, currentOffset: Int): Int =
        contentTopOnScreen + contentHeight + currentOffset

    /**
     * How far the window must rise so that [windowEdge] (from [computeWindowTop]) ends at
     * [visibleBottom], the bottom of the part of the screen the keyboard leaves. With [clampToZero]
     * a sheet that already ends above it is not moved down.
     */
    fun computeImeOffset(windowEdge: Int, visibleBottom: Int, clampToZero: Boolean): Int {
        val offset = windowEdge - visibleBottom
        return if (clampToZero) offset.coerceAtLeast(0) else offset
    }

    /** The content height that fits between [statusBarTop] and [visibleBottom]; never more than [currentHeight]. */
    fun computeContentHeight(currentHeight: Int, visibleBottom: Int, statusBarTop: Int): Int =
        currentHeight.coerceAtMost(visibleBottom - statusBarTop).coerceAtLeast(0)
}
