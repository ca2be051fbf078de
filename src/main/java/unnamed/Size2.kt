package unnamed

/** A width and a height in pixels. */
data class Size2(val width: Int, val height: Int)
