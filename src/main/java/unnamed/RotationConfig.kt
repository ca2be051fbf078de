package unnamed

/** Fine-rotation range of the crop view, in degrees, and the preset angle applied at start. */
data class RotationConfig(
    val minDegrees: Float = -45f,
    val maxDegrees: Float = 45f,
    val value: Float = 0f,
) {
    fun clamp(degrees: Float): Float = degrees.coerceIn(minDegrees, maxDegrees)
}
