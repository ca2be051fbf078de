package unnamed

/** A sky target placed in view coordinates. */
data class PointData(
    val ids: String,
    val x: Float,
    val y: Float,
)
