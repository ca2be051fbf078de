package unnamed

/** The task long-press menu; its one item deletes the task. */
class ValidateOverlayPopup(context: android.content.Context) :
    MenuListPopup(context, listOf(StringResourceIds.action_11 to 0)) {
    fun setOnDeleteClick(listener: () -> Unit) {
        onItemClick = { listener() }
    }
}
