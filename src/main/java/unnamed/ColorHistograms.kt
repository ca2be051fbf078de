/*
 * Holds four 256-bin integer histograms: red, green, blue and luminance.
 */
package unnamed

class ColorHistograms(
    val red: IntArray = IntArray(256),
    val green: IntArray = IntArray(256),
    val blue: IntArray = IntArray(256),
    val luminance: IntArray = IntArray(256),
)
