package unnamed

/** A sky target found in the preview, at normalised image coordinates. */
data class NormTarget(
    val ids: String,
    override val x: Float,
    override val y: Float,
) : WorldPoint
