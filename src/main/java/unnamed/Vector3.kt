package unnamed

/** Three angles (or coordinates) as one value, e.g. AngleSmoother's smoothed x, y and z. */
data class Vector3(val x: Float, val y: Float, val z: Float)
