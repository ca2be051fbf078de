/*
 * Calendar helpers that count the days from one weekday forward to another, and map a calendar day
 * cell to a YearMonth from its date, shifting in-dates and out-dates.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.YearMonth;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class CalendarDates {
    public static final int daysUntil(DayOfWeek dayOfWeek, DayOfWeek other) {
        Intrinsics.checkNotNullParameter(dayOfWeek, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        // Adding 7 before the modulo keeps the result in 0..6: from FRIDAY (ordinal 4) to MONDAY
        // (ordinal 0) gives (0 - 4 + 7) % 7 = 3.
        return ((other.ordinal() - dayOfWeek.ordinal()) + 7) % 7;
    }

    public static final YearMonth toYearMonth(CalendarDayItem day) {
        Intrinsics.checkNotNullParameter(day, "<this>");
        // An InDate cell passes its date's month through nextMonth, and an OutDate cell through
        // previousMonth; any position without a branch throws NoWhenBranchMatchedException.
        switch (day.getPosition()) {
            case InDate:
                return YearMonthUtils.nextMonth(YearMonthUtils.yearMonthOf(day.getDate()));
            case MonthDate:
                return YearMonthUtils.yearMonthOf(day.getDate());
            case OutDate:
                return YearMonthUtils.previousMonth(YearMonthUtils.yearMonthOf(day.getDate()));
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
