package unnamed

/** Layout rules of the manual-IP connect dialog's pages. */
object ConnectLayoutPolicy {
    /** The failed page's scroll view: its minimum height, and whether it takes the remaining height. */
    data class Sizes(val minHeight: Int, val fillsHeight: Boolean)

    /** Only the Failed page sizes its scroll view; on the other pages it is hidden and wraps. */
    fun sizesFor(step: ConnectStep, minHeightPx: Int, useWeight: Boolean): Sizes =
        if (step == ConnectStep.Failed) Sizes(minHeightPx, useWeight) else Sizes(0, false)

    /** The help icon explains how to find the address, so it shows while one is typed. */
    fun helpVisible(step: ConnectStep): Boolean = step == ConnectStep.Input
}
