package unnamed

/** Progress of a mosaic capture. */
data class MosaicStatus(
    val state: Int = 0,
    val current: Int = 0,
    val total: Int = 0,
)
