package unnamed

/**
 * Follows which bottom-navigation page of the main screen is shown, and logs each change.
 */
object PageTracker {
    private const val TAG = "PageTracker"

    /** The navigation destination id on screen, 0 before the first page. */
    var currentPageId = 0
        private set

    fun init() {
        currentPageId = 0
    }

    fun onPageChanged(destinationId: Int) {
        if (destinationId == currentPageId) return
        AppLog.log(TAG, "page $currentPageId -> $destinationId")
        currentPageId = destinationId
    }
}
