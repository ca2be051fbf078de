/*
 * Lays out one calendar month as a grid of weeks. The constructor derives the cell count and first
 * date from the month plus inDays leading and outDays trailing days, splits the cell indices into
 * rows of seven, and turns each index into a GridDay through dayAt, storing the rows as a
 * GridMonth. Equality and hashing use only the month and the two padding counts, since every other
 * field is computed from them.
 */
package unnamed;

import java.time.LocalDate;
import java.time.YearMonth;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class MonthGrid {
    public final GridMonth calendar;
    public final LocalDate gridStart;
    public final int inDays;
    public final YearMonth month;
    public final YearMonth nextMonth;
    public final int outDays;
    public final YearMonth previousMonth;
    public final int totalDays;
    public final List<List<Integer>> weeks;

    public MonthGrid(YearMonth month, int inDays, int outDays) {
        Intrinsics.checkNotNullParameter(month, "month");
        this.month = month;
        this.inDays = inDays;
        this.outDays = outDays;
        // e.g. a 30-day month with inDays 2 and outDays 3 gives 35 cells.
        this.totalDays = month.lengthOfMonth() + inDays + outDays;
        // Index 0 is inDays days before the first of the month, so index inDays is the first day.
        this.gridStart = YearMonthUtils.firstDayOf(month).minusDays(inDays);
        // Indices 0 until totalDays go to CollectionOps.chunked with 7, so 35 cells give five
        // weeks.
        this.weeks = CollectionOps.chunked(RangesKt.until(0, this.totalDays), 7);
        // previousMonth and nextMonth must be set before the loop below, because dayAt reads them
        // along with gridStart.
        this.previousMonth = YearMonthUtils.previousMonth(month);
        this.nextMonth = YearMonthUtils.nextMonth(month);
        Iterable weekList = this.weeks;
        Collection rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(weekList, 10));
        for (Object week : weekList) {
            List indices = (List) week;
            Collection row = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
            for (Object index : indices) {
                row.add(dayAt(((Number) index).intValue()));
            }
            rows.add(row);
        }
        this.calendar = new GridMonth(this.month, (List) rows);
    }

    public final GridMonth getCalendar() {
        return this.calendar;
    }

    public final GridDay dayAt(int dayIndex) {
        GridDayPosition position;
        // e.g. with gridStart two days before the first of the month, index 1 falls in the
        // previous month (InDate) and index 2 is the first day (MonthDate).
        LocalDate date = this.gridStart.plusDays((long) dayIndex);
        Intrinsics.checkNotNull(date);
        YearMonth dateMonth = YearMonthUtils.yearMonthOf(date);
        if (Intrinsics.areEqual(dateMonth, this.month)) {
            position = GridDayPosition.MonthDate;
        } else {
            // Padding that reaches past the adjacent months, such as inDays longer than the
            // previous month, fails every check and throws IllegalArgumentException, which the
            // constructor passes on.
            if (!Intrinsics.areEqual(dateMonth, this.previousMonth)) {
                if (Intrinsics.areEqual(dateMonth, this.nextMonth)) {
                    position = GridDayPosition.OutDate;
                } else {
                    String message = "Invalid date: " + date + " in month: " + this.month;
                    throw new IllegalArgumentException(message.toString());
                }
            } else {
                position = GridDayPosition.InDate;
            }
        }
        return new GridDay(date, position);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MonthGrid)) {
            return false;
        }
        MonthGrid monthGrid = (MonthGrid) other;
        if (!Intrinsics.areEqual(this.month, monthGrid.month) || this.inDays != monthGrid.inDays || this.outDays != monthGrid.outDays) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        YearMonth yearMonth = this.month;
        return ((yearMonth.hashCode() * 31) + this.inDays) * 31 + this.outDays;
    }

    public String toString() {
        YearMonth yearMonth = this.month;
        int i = this.inDays;
        int i2 = this.outDays;
        return "MonthData(month=" + yearMonth + ", inDays=" + i + ", outDays=" + i2 + ")";
    }
}
