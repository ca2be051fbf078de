package unnamed

/** Crop window limits: the window may not shrink below [minOutputSide] pixels of the source image. */
data class WindowConfig(
    val minOutputSide: Int = 0,
)
