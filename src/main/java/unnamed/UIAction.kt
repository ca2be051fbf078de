package unnamed

/**
 * A UI step of voice navigation: one run before entering a page node (PageNode.preEntryActions),
 * one that executes it, or one of the steps PathPlanner plans from the current page to a target.
 */
interface UIAction {
    /**
     * Finds [target] on the current page, waiting up to [timeoutMs] for it to show, highlights it
     * when [highlight] is set and clicks it unless [skipClick] is set.
     */
    data class NavigateAction(
        val target: ViewIdentifier,
        val highlight: Boolean,
        val skipClick: Boolean,
        val timeoutMs: Long,
    ) : UIAction

    /** Leaves the current page back towards its parent; [target] is the page's content root. */
    data class ContentRootAction(val target: ViewIdentifier) : UIAction

    /** Waits up to [timeoutMs] for the activity named [activityClassName] to come to the front. */
    data class WaitForLaunchAction(val activityClassName: String, val timeoutMs: Long) : UIAction

    /** A step with nothing to do. */
    object NoAction : UIAction
}
