package unnamed

/**
 * Cuts the JSON value out of a text the device sends (from the first '{' or '[' to the last '}'
 * or ']'), leaving out what stands around it; a text with no JSON value is kept as it is.
 */
object TextSlicer {
    @JvmStatic
    fun slice(text: String): String {
        val start = text.indexOfFirst { it == '{' || it == '[' }
        val end = text.indexOfLast { it == '}' || it == ']' }
        return if (start in 0 until end) text.substring(start, end + 1) else text
    }
}
