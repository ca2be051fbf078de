package unnamed;

import java.util.Calendar;

/**
 * Rise and set time of day (hour, minute, second in the local offset) of a solar-system object,
 * with the status code that Ste.calculateSolarObjectsRiseSetTimes returned.
 */
public final class SunRiseSetResult {
    private final int status;
    private final int riseHour;
    private final int riseMinute;
    private final int riseSecond;
    private final int setHour;
    private final int setMinute;
    private final int setSecond;

    public SunRiseSetResult(int status, int riseHour, int riseMinute, int riseSecond, int setHour, int setMinute, int setSecond) {
        this.status = status;
        this.riseHour = riseHour;
        this.riseMinute = riseMinute;
        this.riseSecond = riseSecond;
        this.setHour = setHour;
        this.setMinute = setMinute;
        this.setSecond = setSecond;
    }

    public final int getStatus() {
        return status;
    }

    public final RiseSetStatus riseSetStatus() {
        return RiseSetStatus.fromValue(status);
    }

    /** True when the object stays above or below the horizon all day. */
    public final boolean isExtremeState() {
        return status == RiseSetStatus.ObjectAlwaysInSky.getValue() || status == RiseSetStatus.ObjectNeverInSky.getValue();
    }

    /** Moves calendar to the rise time on its own day. */
    public final void applySunriseTime(Calendar calendar) {
        setTimeOfDay(calendar, riseHour, riseMinute, riseSecond);
    }

    /** Moves calendar to the set time on its own day. */
    public final void applySunsetTime(Calendar calendar) {
        setTimeOfDay(calendar, setHour, setMinute, setSecond);
    }

    /** The schedule timeline's start: the set time on the calendar's day, on the whole minute as the altitude curves start. */
    public final void applyDisplayStart(Calendar calendar) {
        setTimeOfDay(calendar, setHour, setMinute, 0);
    }

    /** The schedule timeline's end: the rise time on the calendar's day, on the whole minute as the altitude curves end. */
    public final void applyDisplayEnd(Calendar calendar) {
        setTimeOfDay(calendar, riseHour, riseMinute, 0);
    }

    /** The rise time of day as "HH:mm". */
    public final String sunriseLabel() {
        return TimeUtils.padTwoDigits(riseHour) + ":" + TimeUtils.padTwoDigits(riseMinute);
    }

    /** The set time of day as "HH:mm". */
    public final String sunsetLabel() {
        return TimeUtils.padTwoDigits(setHour) + ":" + TimeUtils.padTwoDigits(setMinute);
    }

    private static void setTimeOfDay(Calendar calendar, int hour, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public String toString() {
        return "SunRiseSetResult(status=" + status + ", rise=" + riseHour + ":" + riseMinute + ":" + riseSecond
                + ", set=" + setHour + ":" + setMinute + ":" + setSecond + ")";
    }
}
