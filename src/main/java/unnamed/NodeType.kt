package unnamed

/** Kind of page node in the voice-navigation graph (NavigationRegistry). */
enum class NodeType {
    ACTIVITY,
    FRAGMENT,
    TAB,
    VIEW,
    DIALOG_ITEM
}
