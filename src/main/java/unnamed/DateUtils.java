/*
 * Static helpers that turn epoch timestamps into local dates, calendar fields and display strings,
 * using the device's default time zone. Some methods take milliseconds and others seconds. On the
 * hour, minute and day-boundary helpers, a true boolean means the input is in seconds and is
 * multiplied by 1000 before use. The localized formatters pick a Chinese or an English pattern
 * through LanguageUtils. The $default methods fill in an omitted argument from a bit mask and then
 * delegate.
 */
package unnamed;

import com.belrorel.lib_base.utils.LanguageUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.jvm.internal.Intrinsics;

public final class DateUtils {
    
    public static final DateUtils INSTANCE = new DateUtils();
    
    public static final String TAG = "DateUtil";

    /**
     * Takes epoch milliseconds; the calendar day depends on the default zone, so one instant can
     * map to different dates on devices in different zones.
     */
    public static LocalDate toLocalDate(long timestamp) {
        ZoneId systemDefaultZone = ZoneId.systemDefault();
        LocalDate localDate = Instant.ofEpochMilli(timestamp)
                .atZone(systemDefaultZone)
                .toLocalDate();
        Intrinsics.checkNotNull(localDate);
        return localDate;
    }

    /**
     * Same conversion as toLocalDate, but the input is epoch seconds.
     */
    public static LocalDate toLocalDateFromSeconds(long timestamp) {
        ZoneId systemDefaultZone = ZoneId.systemDefault();
        LocalDate localDate = Instant.ofEpochSecond(timestamp)
                .atZone(systemDefaultZone)
                .toLocalDate();
        Intrinsics.checkNotNull(localDate);
        return localDate;
    }

    /**
     * Opposite direction: the first moment of the given date in the default zone, as epoch
     * milliseconds.
     */
    public static long toEpochMillis(LocalDate localDate) {
        Intrinsics.checkNotNullParameter(localDate, "date");
        return localDate.atStartOfDay(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli();
    }

    public static String today() {
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * The pattern yields only digits and hyphens, year through second, with no spaces or colons.
     */
    public static String timestampForFileName() {
        String format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
                .format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Bit 2 of the mask marks the day count as omitted, and it then defaults to one day.
     */
    public static long addDays$default(DateUtils dateUtils, long j, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = 1;
        }
        return dateUtils.addDays(j, i);
    }

    public static String formatDate(Date dateDate) {
        Intrinsics.checkNotNullParameter(dateDate, "dateDate");
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dateDate);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Produces the same yyyy-MM-dd output as formatDate.
     */
    public static String formatDateValue(Date dateDate) {
        Intrinsics.checkNotNullParameter(dateDate, "dateDate");
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dateDate);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static String formatDateMillis(long j) {
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(j));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Only values below 10 get a leading zero: 7 gives "07", and 12 stays "12".
     */
    public static String padTwoDigits(int i) {
        String valueOf = String.valueOf(i);
        return i < 10 ? "0".concat(valueOf) : valueOf;
    }

    /** Absolute difference between two millisecond timestamps, in whole hours. */
    public static long hoursBetween(long start, long end) {
        // Integer division truncates: timestamps 5,399,999 ms apart give 1 hour, not 1.5.
        return Math.abs(end - start) / 3600000;
    }

    public static String formatDateTimeLocalized(long j) {
        String pattern;
        // The input is milliseconds; a Chinese UI gets a Chinese-style date pattern and any other
        // language gets the numeric yyyy-MM-dd HH:mm form.
        if (LanguageUtils.INSTANCE.isChinese()) {
            pattern = "yyyy\u5e74MM\u6708dd\u65e5 HH:mm";
        } else {
            pattern = "yyyy-MM-dd HH:mm";
        }
        // DateFormat.format accepts a Number and reads it as epoch milliseconds, so the boxed long
        // works like a Date here.
        String format = new SimpleDateFormat(pattern, Locale.getDefault()).format(Long.valueOf(j));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static String formatDateMinute(long j) {
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Long.valueOf(j));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static final String formatDateTime(long j) {
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Long.valueOf(j));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static String formatTime(long j) {
        String format = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(j));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * The input is seconds and is scaled to milliseconds before formatting.
     */
    public static String formatDateFromSeconds(long j) {
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Long.valueOf(j * 1000));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Calendar field 11 is HOUR_OF_DAY, so the result is 0 to 23 in local time.
     */
    public static int getHour(long j, boolean z) {
        Calendar instance = Calendar.getInstance();
        if (z) {
            j *= 1000;
        }
        instance.setTimeInMillis(j);
        return instance.get(11);
    }

    public static int getHour$default(DateUtils dateUtils, long j, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        return dateUtils.getHour(j, z);
    }

    /**
     * Calendar field 12 is MINUTE, so the result is 0 to 59.
     */
    public static int getMinute(long j, boolean z) {
        Calendar instance = Calendar.getInstance();
        if (z) {
            j *= 1000;
        }
        instance.setTimeInMillis(j);
        return instance.get(12);
    }

    public static int getMinute$default(DateUtils dateUtils, long j, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        return dateUtils.getMinute(j, z);
    }

    /**
     * Minutes since local midnight: 14:35 gives 14 * 60 + 35 = 875.
     */
    public static int getMinuteOfDay(long j, boolean z) {
        Calendar instance = Calendar.getInstance();
        if (z) {
            j *= 1000;
        }
        instance.setTimeInMillis(j);
        return (instance.get(11) * 60) + instance.get(12);
    }

    /**
     * Takes epoch seconds; the hour is not padded but the minute is, so 9:05 comes out as "9:05"
     * and 14:30 as "14:30".
     */
    public static String formatHourMinute(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j * 1000);
        int i = instance.get(11);
        int i2 = instance.get(12);
        StringBuilder sb = new StringBuilder();
        sb.append(i);
        sb.append(':');
        if (i2 < 10) {
            sb.append('0');
            sb.append(i2);
        } else {
            sb.append(i2);
        }
        return sb.toString();
    }

    /**
     * Keeps the local date of the seconds timestamp and replaces its time of day with hour i and
     * minute i2 at second zero, returning epoch seconds.
     */
    public static long atTime(long j, int i, int i2) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j * 1000);
        instance.set(11, i);
        instance.set(12, i2);
        instance.set(13, 0);
        long timeInMillis = instance.getTimeInMillis() / 1000;
        return instance.getTimeInMillis() / 1000;
    }

    /**
     * Zeroes hour, minute, second and millisecond to get local midnight; the result stays in the
     * input's unit, which is seconds when z is true.
     */
    public static long startOfDay(long j, boolean z) {
        Calendar instance = Calendar.getInstance();
        if (z) {
            j *= 1000;
        }
        instance.setTimeInMillis(j);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        long timeInMillis = instance.getTimeInMillis();
        return z ? timeInMillis / 1000 : timeInMillis;
    }

    public static long startOfDay$default(DateUtils dateUtils, long j, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        return dateUtils.startOfDay(j, z);
    }

    /**
     * Moves to the last millisecond of the local day, 23:59:59.999; in seconds mode the division
     * drops the .999, which leaves 23:59:59.
     */
    public static long endOfDay(long j, boolean z) {
        Calendar instance = Calendar.getInstance();
        if (z) {
            j *= 1000;
        }
        instance.setTimeInMillis(j);
        instance.set(11, 23);
        instance.set(12, 59);
        instance.set(13, 59);
        instance.set(14, 999);
        long timeInMillis = instance.getTimeInMillis();
        return z ? timeInMillis / 1000 : timeInMillis;
    }

    public static long endOfDay$default(DateUtils dateUtils, long j, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        return dateUtils.endOfDay(j, z);
    }

    public static String formatMonthDay(long j) {
        String format = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(j));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * With z true this gives the numeric month-day and time; otherwise it uses the US English long
     * form from formatMonthDayTime.
     */
    public static String formatShortDateTime(long j, boolean z) {
        if (z) {
            String format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Long.valueOf(j));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            return format;
        }
        return formatMonthDayTime(j);
    }

    /**
     * The input is milliseconds; a Chinese UI gets a Chinese pattern under Locale.CHINA, and
     * otherwise the day and the abbreviated English month, for example "05 Mar".
     */
    public static String formatDayMonthLocalized(long j) {
        String pattern;
        Locale locale;
        Date date = new Date(j);
        
        if (LanguageUtils.INSTANCE.isChinese()) {
            pattern = "MM\u6708dd\u65e5";
            locale = Locale.CHINA;
        } else {
            pattern = "dd MMM";
            locale = Locale.ENGLISH;
        }
        
        String format = new SimpleDateFormat(pattern, locale).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Locale.US fixes English month names and the AM/PM marker whatever the device locale, for
     * example "March 05, 3:07 PM".
     */
    public static String formatMonthDayTime(long j) {
        String format = new SimpleDateFormat("MMMM dd, h:mm a", Locale.US).format(Long.valueOf(j));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static String formatWithTimeZone(long j) {
        TimeZone timeZone = TimeZone.getDefault();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        simpleDateFormat.setTimeZone(timeZone);
        String dateTime = simpleDateFormat.format(new Date(j));
        // The offset is taken at that instant, so daylight saving time in force on that date is
        // reflected.
        int offset = timeZone.getOffset(j);
        String str = offset >= 0 ? "+" : "-";
        // Milliseconds become whole minutes, then hours and minutes: 19,800,000 ms gives 330
        // minutes, printed as UTC+05:30; -12,600,000 ms gives 210 minutes with a minus sign,
        // printed as UTC-03:30.
        int abs = Math.abs(offset / 60000);
        String timeZoneStr = String.format("UTC" + str + "%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(abs / 60), Integer.valueOf(abs % 60)}, 2));
        Intrinsics.checkNotNullExpressionValue(timeZoneStr, "format(...)");
        return dateTime + ' ' + timeZoneStr;
    }

    /**
     * The input is seconds; it chooses a Chinese pattern under Locale.CHINA or day, short month
     * and year in English.
     */
    public static String formatDateLocalized(long j) {
        String pattern;
        Locale locale;
        Date date = new Date(j * 1000);
        
        if (LanguageUtils.INSTANCE.isChinese()) {
            pattern = "yyyy\u5e74MM\u6708dd\u65e5";
            locale = Locale.CHINA;
        } else {
            pattern = "dd MMM yyyy";
            locale = Locale.ENGLISH;
        }
        
        String format = new SimpleDateFormat(pattern, locale).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * The XXX part prints the offset as, for example, +08:00, and prints Z when the offset is
     * zero.
     */
    public static String formatIso8601(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String format = simpleDateFormat.format(new Date(j));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Seconds in and seconds out. Field 7 is DAY_OF_WEEK, and adding to it moves the date by whole
     * days with month and year rollover, so a negative count moves backward.
     */
    public static long addDays(long j, int i) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(1000 * j);
        instance.add(7, i);
        return instance.getTimeInMillis() / 1000;
    }

    /**
     * The input is seconds; both formatters are built on every call and the language check decides
     * which one is used. The English one gives short weekday, day, short month and year.
     */
    public static String formatDateWithWeekday(long j) {
        Date date = new Date(j * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 EEEE", Locale.CHINA);
        
        String format;
        if (LanguageUtils.INSTANCE.isChinese()) {
            format = simpleDateFormat2.format(date);
        } else {
            format = simpleDateFormat.format(date);
        }
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }
}
