package unnamed

import android.graphics.Bitmap
import kotlin.math.roundToInt

/**
 * Builds the 256-bin red, green, blue and luminance histograms of a bitmap, sampling both axes
 * with the same step as RGBCurvesWidget.createHistogram (about 256000 pixels at the most).
 */
internal object HistogramCalculator {
    fun calculate(bitmap: Bitmap): ColorHistograms {
        val result = ColorHistograms()
        val sampling = ((bitmap.width * bitmap.height) / 256000).coerceAtLeast(1)
        for (i in 0 until bitmap.width step sampling) {
            for (j in 0 until bitmap.height step sampling) {
                val color = bitmap.getPixel(i, j)
                val r = (color shr 16) and 0xFF
                val g = (color shr 8) and 0xFF
                val b = color and 0xFF
                result.red[r]++
                result.green[g]++
                result.blue[b]++
                result.luminance[(r * 0.299f + g * 0.587f + b * 0.114f).roundToInt()]++
            }
        }
        return result
    }
}
