/*
 * Converts by F = x * 1.8 + 32 and rounds half up to a chosen number of decimals through
 * BigDecimal, in double and float forms; the $default variants supply one decimal place, and the
 * int path can skip conversion entirely.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import kotlin.math.MathKt;

public abstract class TemperatureConverter {
    public static final float maybeRoundFahrenheit(float f, boolean keepValue) {
        return keepValue ? f : toFahrenheit$default(f, 0, 1, null);
    }

    public static final double toFahrenheit(double d, int scale) {
        // String.valueOf hands BigDecimal the short printed form instead of the full binary
        // expansion, so half-up rounding acts on the printed digits; e.g. 21.5 at scale 1 yields
        // 70.7.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf((d * 1.8d) + 32));
        return bigDecimal.setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    // Bit 1 of the mask selects the default scale of one decimal place.
    public static double toFahrenheit$default(double d, int scale, int defaultMask, Object marker) {
        if ((defaultMask & 1) != 0) {
            scale = 1;
        }
        return toFahrenheit(d, scale);
    }

    public static final float toFahrenheit(float f, int scale) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf((1.8f * f) + 32));
        return bigDecimal.setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    public static float toFahrenheit$default(float f, int scale, int defaultMask, Object marker) {
        if ((defaultMask & 1) != 0) {
            scale = 1;
        }
        return toFahrenheit(f, scale);
    }

    /**
     * With keepValue true the int passes through unchanged; otherwise it is converted at one
     * decimal and rounded to the nearest int, e.g. 21 gives 69.8, then 70.
     */
    public static final int toFahrenheitRoundedInt(int i, boolean keepValue) {
        return MathKt.roundToInt(maybeRoundFahrenheit(i, keepValue));
    }
}
