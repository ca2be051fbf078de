package unnamed

/** A point in normalised image coordinates (0..1 on each axis). */
interface WorldPoint {
    val x: Float
    val y: Float
}
