package unnamed

/**
 * Splits an edge into two corner segments of strokeLength and the middle between them. When the
 * edge is too short for the middle to keep middleMinSize, the corners shrink (down to 0) instead.
 */
object BandLayoutFactory {

    fun create(total: Int, strokeLength: Int, middleMinSize: Int): BandLayout {
        if (total <= 0) return BandLayout(0, 0, 0)
        val corner = minOf(strokeLength, (total - middleMinSize) / 2).coerceAtLeast(0)
        return BandLayout(corner, total - 2 * corner, corner)
    }
}
