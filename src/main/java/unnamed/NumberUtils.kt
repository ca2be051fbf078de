package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

object NumberUtils {
    /** [a] / [b] rounded half up to [scale] decimals, e.g. divide(5123, 1000, 2) = 5.12. */
    fun divide(a: Int, b: Int, scale: Int): Double =
        BigDecimal(a).divide(BigDecimal(b), scale, RoundingMode.HALF_UP).toDouble()
}
