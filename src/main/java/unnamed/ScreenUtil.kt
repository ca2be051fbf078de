package unnamed

object ScreenUtil {
    /** The wanted dialog width, narrowed to the screen when the screen is narrower. */
    @JvmStatic
    fun dialogWidth(desiredWidth: Int, screenWidth: Int): Int = minOf(desiredWidth, screenWidth)
}
