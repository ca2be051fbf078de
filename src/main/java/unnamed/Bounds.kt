package unnamed

/**
 * A dialog window's size from DialogSizer: its width in pixels and the most height, in pixels,
 * that its content may take.
 */
data class Bounds(val width: Int, val height: Int) {
    fun maxHeight(): Int = height
}
