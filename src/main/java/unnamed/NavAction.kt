package unnamed

/** How voice navigation leaves a page node again. */
enum class NavAction {
    NONE,
    SWITCH_TAB,
    POP_BACK_STACK,
    NAVIGATE_UP
}
