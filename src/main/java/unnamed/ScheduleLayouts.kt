package unnamed

/** Layout facts of the schedule screen that navigation steps need. */
object ScheduleLayouts {
    /**
     * Pre-entry step of a schedule node: the list [recyclerViewId] is brought to [position]
     * (scrolled smoothly or not) after [delayMillis], so the node's entry view is on screen.
     */
    data class RecyclerSpec(
        val recyclerViewId: Int,
        val position: Int = 0,
        val smoothScroll: Boolean = false,
        val delayMillis: Long = 0L,
    ) : UIAction
}
