/*
 * Holds a crop zoom range and clamps requested scales into it.
 */
package unnamed

data class CropScaleConfig(
    val minScale: Float = DEFAULT_MIN_SCALE,
    val maxScale: Float = DEFAULT_MAX_SCALE,
    val defaultScale: Float = DEFAULT_SCALE,
) {
    /**
     * Throws IllegalArgumentException for a non-positive minimum or a maximum below it; equal
     * bounds pass.
     */
    init {
        require(minScale > 0f) { "minScale must be positive." }
        require(maxScale >= minScale) { "maxScale must be >= minScale." }
    }

    /**
     * With defaults, 0.3 becomes 0.5 and 12 becomes 10.
     */
    fun clampScale(scale: Float): Float {
        return scale.coerceIn(minScale, maxScale)
    }

    companion object {
        const val DEFAULT_MIN_SCALE = 0.5f
        const val DEFAULT_MAX_SCALE = 10.0f
        const val DEFAULT_SCALE = 0.9f
    }
}
