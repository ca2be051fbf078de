package unnamed

/** The size of the preview image that normalised coordinates are scaled to. */
data class ResultRect(
    val width: Float,
    val height: Float,
)
