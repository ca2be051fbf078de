/*
 * Holds an immutable snapshot of one tile: its coordinate, source rectangle, sample size, optional
 * image and the integer state, from and alpha values. Two snapshots are equal exactly when all
 * seven fields are equal, and the hash is built from the same seven fields.
 */
package unnamed

import com.github.drarilio.zoomimage.subsampling.TileImage

class TileSnapshot(
    val coordinate: TileCoordinate,
    val srcRect: ScrollBounds,
    val sampleSize: Int,
    val tileImage: TileImage?,
    val state: Int,
    val from: Int,
    val alpha: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TileSnapshot) return false

        if (coordinate != other.coordinate) return false
        if (srcRect != other.srcRect) return false
        if (sampleSize != other.sampleSize) return false
        // Compares images with their own equals, and two null images count as equal.
        if (tileImage != other.tileImage) return false
        if (state != other.state) return false
        if (from != other.from) return false
        if (alpha != other.alpha) return false

        return true
    }

    /**
     * Each field is folded in with a multiplier of 31, and a null tileImage adds 0. Because it
     * uses exactly the fields equals compares, equal snapshots give equal hashes.
     */
    override fun hashCode(): Int {
        var result = coordinate.hashCode()
        result = 31 * result + srcRect.hashCode()
        result = 31 * result + sampleSize
        result = 31 * result + (tileImage?.hashCode() ?: 0)
        result = 31 * result + state
        result = 31 * result + from
        result = 31 * result + alpha
        return result
    }

    override fun toString(): String {
        return "TileSnapshot(coordinate=$coordinate, srcRect=$srcRect, sampleSize=$sampleSize, tileImage=$tileImage, state=$state, from=$from, alpha=$alpha)"
    }
}
