/*
 * Data value describing one navigable page: its identity, optional parent, the activity, fragment
 * or entry view that hosts it, and the actions run before and on entry.
 */
package unnamed

data class PageNode(
    val id: String,
    val name: String,
    val description: String,
    val parentId: String? = null,
    val activityClassName: String? = null,
    val fragmentClassName: String? = null,
    val entryView: ViewIdentifier? = null,
    val requiresActivitySwitch: Boolean = false,
    val nodeType: NodeType = NodeType.VIEW,
    val backAction: NavAction = NavAction.NONE,
    val preEntryActions: List<UIAction> = emptyList(), // Actions to perform before entering
    val executionAction: UIAction? = null
)
