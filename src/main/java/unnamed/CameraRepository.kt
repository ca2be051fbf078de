package unnamed

/** Visibility of a floating panel of the capture screen (the picture-in-picture or a tool panel). */
data class CameraRepository(
    var pipVisible: Boolean = false,
    val isToolActive: Boolean = false,
) {
    fun isPipVisible(): Boolean = pipVisible

    fun setVisible(visible: Boolean) {
        pipVisible = visible
    }
}
