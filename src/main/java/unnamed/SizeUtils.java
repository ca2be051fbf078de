/*
 * Converts a DayOfWeek2 to an int through DayOfWeekValues.toInt.
 */
package unnamed;

public abstract class SizeUtils {
  public static final int sizeOf(DayOfWeek2 day) {
    return DayOfWeekValues.toInt(day);
  }
}
