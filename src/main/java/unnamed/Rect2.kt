/*
 * Holds an immutable float rectangle by its four edges and converts between it and packed Long
 * offsets and sizes. Points and offsets are unpacked with PackedGeometry. Centers, sizes and
 * corners are packed with PackedOffsets or PackedSizes.
 */
package unnamed

class Rect2(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) {
    /**
     * The range is half-open: left and top are inside, right and bottom are outside. So
     * Rect2(0,0,10,10) contains (0,0) but not (10,5).
     */
    fun containsPoint(other: Long): Boolean {
        return PackedGeometry.x(other) >= this.left && PackedGeometry.x(other) < this.right && PackedGeometry.y(other) >= this.top && PackedGeometry.y(other) < this.bottom
    }

    fun getCenter(): Long {
        // Example: Rect2(0,0,10,4) has width 10 and height 4, so its center is packed as (5,2).
        return PackedOffsets.packFloats(this.left + (this.width() / 2.0f), top + this.height() / 2.0f)
    }

    fun getSize(): Long {
        return PackedSizes.packFloats(this.width(), this.height())
    }

    fun getTopLeft(): Long {
        return PackedOffsets.packFloats(this.left, this.top)
    }

    fun overlaps(other: Rect2): Boolean {
        // Edges that only touch do not count. For example, right 10 against another rectangle's
        // left 10 gives false.
        return !(this.right <= other.left) && !(other.right <= this.left) && !(this.bottom <= other.top) && !(other.bottom <= this.top)
    }

    fun translate(offset: Long): Rect2 {
        // The same x and y are added to both edges on each axis, so width and height do not
        // change.
        return Rect2(this.left + PackedGeometry.x(offset), this.top + PackedGeometry.y(offset), this.right + PackedGeometry.x(offset), this.bottom + PackedGeometry.y(offset))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Rect2) {
            return false
        }
        // Float.compareTo treats NaN as equal to NaN and -0.0 as different from 0.0. This matches
        // the toBits values used in hashCode.
        if (this.left.compareTo(other.left) != 0) {
            return false
        }
        if (this.top.compareTo(other.top) != 0) {
            return false
        }
        if (this.right.compareTo(other.right) != 0) {
            return false
        }
        return this.bottom.compareTo(other.bottom) == 0
    }

    override fun hashCode(): Int {
        return (((this.left.toBits() * 31) + this.top.toBits()) * 31 + this.right.toBits()) * 31 + this.bottom.toBits()
    }

    fun height(): Float {
        // This is not clamped. If bottom is less than top, the result is negative.
        return this.bottom - this.top
    }

    fun width(): Float {
        return this.right - this.left
    }

    override fun toString(): String {
        return "RectCompat.fromLTRB(${ToCanonicalString(this.left, 1)}, ${ToCanonicalString(top, 1)}, ${ToCanonicalString(this.right, 1)}, ${ToCanonicalString(this.bottom, 1)})";
    }

    companion object {
        @JvmStatic
        fun getEmpty(): Rect2 {
            return EMPTY_RECT;
        }

        /**
         * This single shared instance is what getEmpty returns.
         */
        val EMPTY_RECT = Rect2(0.0F, 0.0F, 0.0F, 0.0F);
    }
}
