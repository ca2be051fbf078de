package unnamed

/** Crop window in view pixels. */
data class CropRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
) {
    val width: Float get() = right - left
    val height: Float get() = bottom - top
    val centerX: Float get() = (left + right) / 2f
    val centerY: Float get() = (top + bottom) / 2f

    /** The same rect with left <= right and top <= bottom. */
    fun normalize(): CropRect =
        CropRect(minOf(left, right), minOf(top, bottom), maxOf(left, right), maxOf(top, bottom))

    /** A rect holds no native memory: recycling gives back an equal, independent copy. */
    fun recycle(): CropRect = fromLeftTopSize(left, top, width, height)

    companion object {
        @JvmStatic
        fun fromLeftTopSize(left: Float, top: Float, width: Float, height: Float): CropRect =
            CropRect(left, top, left + width, top + height)
    }
}
