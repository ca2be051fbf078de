package unnamed

/** Whether the capture screen's preview is shown. */
data class CaptureUiState(
    val visible: Boolean = false,
) {
    fun isReady(): Boolean = visible
}
