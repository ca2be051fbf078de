package unnamed

object RangeUtils {
    /** The value limited to min..max. */
    @JvmStatic
    fun coerceIn(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
