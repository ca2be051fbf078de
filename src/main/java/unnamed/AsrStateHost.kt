package unnamed

/** Which screen the voice chat dialog is shown over: the main activity or another page. */
enum class AsrStateHost {
    MAIN_ACTIVITY,
    CURRENT_PAGE
}
