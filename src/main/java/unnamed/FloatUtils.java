/*
 * Rounds a float to a number of decimal places with Math.rint, so ties go to even: 0.125 with 2
 * decimals gives 0.12.
 */
package unnamed;

public abstract class FloatUtils {
  public static final float roundToDecimals(float value, int decimals) {
    if (Float.isNaN(value)) {
      return value;
    }
    double factor = Math.pow(10.0d, decimals);
    return (float) (Math.rint(value * factor) / factor);
  }
}
