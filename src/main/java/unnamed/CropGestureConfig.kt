/*
 * Holds switches for the scale, rotate and pan gestures plus a rotation threshold in degrees, and
 * rejects a negative threshold at construction.
 */
package unnamed

data class CropGestureConfig(
    val enableScaleGesture: Boolean = true,
    val enableRotateGesture: Boolean = true,
    val enableImagePan: Boolean = true,
    val rotateGestureThresholdDegrees: Float = 8f,
) {
    init {
        require(rotateGestureThresholdDegrees >= 0f) {
            "rotateGestureThresholdDegrees must be >= 0."
        }
    }
}
