/*
 * Converts between year-month values and a count of months from the start of year 1970, and
 * supplies a shared year-month formatter. For months 1 to 12, monthsSinceEpoch and
 * monthsToYearMonth undo each other.
 */
package unnamed;

import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;

import kotlin.Lazy;

public abstract class YearMonthKt {
    /**
     * kotlin.Lazy computes the formatter on the first getValue and returns that same object
     * afterwards.
     */
    public static final Lazy LAZY_FORMATTER = LazyValues.of(() -> {
        return getLazyFormatter$lambda$0();
    });

    public static final DateTimeFormatter getYearMonthFormatter() {
        return getLazyFormatter();
    }

    public static final long monthsSinceEpoch(SerializableYearMonth serializableYearMonth) {
        // E.g. year 1971, month 3 gives 1 * 12 + 2 = 14, and years before 1970 give negative
        // counts.
        return (serializableYearMonth.getYear() - 1970L) * 12 + serializableYearMonth.getMonth() - 1L;
    }

    public static final SerializableYearMonth monthsToYearMonth(SerializableYearMonth.Companion companion, long j) {
        long monthsPerYear = 12;
        // Floor division and floor modulo, so negative month counts map to earlier years.
        long quotient = j / monthsPerYear;
        // E.g. j = -1: quotient is 0, j and 12 differ in sign and 0 * 12 != -1, so quotient drops
        // to -1 and the year is 1969.
        long year = ((j ^ monthsPerYear) < 0L && quotient * monthsPerYear != j ? quotient + -1L : quotient) + 1970;
        long remainder = j % monthsPerYear;
        // The mask adds 12 only when remainder is negative: for j = -1 the remainder -1 becomes
        // 11, giving month 12; for j = 14 the remainder 2 gives month 3.
        return new SerializableYearMonth((int) year, (int) (remainder + (monthsPerYear & ((remainder ^ monthsPerYear) & (-remainder | remainder)) >> 63)) + 1);
    }

    public static final DateTimeFormatter getLazyFormatter() {
        return (DateTimeFormatter) LAZY_FORMATTER.getValue();
    }

    public static final DateTimeFormatter getLazyFormatter$lambda$0() {
        // Parses case-insensitively; the year takes 4 to 10 digits and is printed with a sign only
        // when negative or longer than four digits, then a hyphen and a two-digit month.
        return new DateTimeFormatterBuilder().parseCaseInsensitive().appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD).appendLiteral('-').appendValue(ChronoField.MONTH_OF_YEAR, 2).toFormatter();
    }
}
