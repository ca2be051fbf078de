/*
 * Computes sun and planet rise/set times, object altitude curves and time-zone offsets, and
 * formats durations, dates and decimals. Each find method computes rise/set for one day through
 * calculateSunRiseSet and recurses a day at a time until a candidate passes the given bound.
 * calculateSunDownAndUpTimes combines the finders into a sunrise/sunset pair for the current or
 * coming daylight period. Methods ending in WithDefaults take a bit mask whose set bits replace
 * arguments with defaults such as the current time or the app's current location.
 * getCurveDataCached wraps buildCurveData with a shared cache, and Calendar, TimeZone and the
 * formatters use the device's default zone and locale.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.belrorel.astronomy.AstronomyUtil;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.schedule.CurveData;
import com.belrorel.starmap.PlanetType;
import com.belrorel.starmap.Ste;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.ArraysKt;

public abstract class TimeUtils {
    public static final String TAG = "TimeUtils";

    /**
     * 将 long 时间戳转换为 Triple
     *
     * @param timestamp 毫秒时间戳
     * @return Triple(hour, minute, second)
     */
    public static final Triple toTimeOfDay(long timestamp) {
        // Calendar.getInstance uses the default time zone, so the same timestamp yields different
        // fields on devices in different zones. The hour is in the 0–23 range.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        return new Triple(hour, minute, second);
    }

    /**
     * 将long时间戳转换为年月日
     *
     * @param timestamp 毫秒时间戳
     * @return 年月日
     */
    public static final Triple toYearMonthDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January gives 0 and December 11; the month must be
        // raised by 1 to get a calendar month number.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new Triple(year, month, day);
    }

    /**
     * Returns the first sunrise strictly after endTimestamp. It starts from the day of
     * startTimestamp and moves forward 86,400,000 ms per recursive call, or returns null when
     * either coordinate is null. Each step recomputes rise/set for the new day, so a bound many
     * days ahead costs one native calculation and one stack frame per day. Example: with start and
     * end both 10:00 and sunrise at 06:00, today's 06:00 is not after 10:00, so the search
     * recurses and returns tomorrow's 06:00.
     */
    public static final Long findNextSunrise(
            long startTimestamp,
            Double longitude,
            Double latitude,
            long endTimestamp) {

        // 先判断 longitude 和 latitude 是否为 null，如果为 null 直接返回 null
        SunRiseSetResult sunriseSetTimes = calculateSunRiseSet(
                startTimestamp, longitude, latitude
        );

        if (sunriseSetTimes == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimestamp);
        // The candidate instant comes from applying the result's sunrise to a calendar that still
        // holds startTimestamp's date.
        sunriseSetTimes.applySunriseTime(calendar);
        long timestampMillis = calendar.getTimeInMillis();
        // The comparison is strict, so a sunrise exactly at endTimestamp is rejected and the
        // search moves to the next day.
        if (endTimestamp < timestampMillis) {
            return timestampMillis;
        } else {
            return findNextSunrise(
                    startTimestamp + 24 * 60 * 60 * 1000,
                    longitude,
                    latitude,
                    endTimestamp
            );
        }
    }

    /**
     * Handles the default-argument mask. Bit 0x1 uses the current time as start, and bits 0x2 and
     * 0x4 take longitude and latitude from the app's current location value. If no location is
     * set, that coordinate becomes null and the result is null. Bit 0x8 sets the end to the start,
     * and because it is applied after 0x1, mask 0x9 finds the first sunrise after now.
     */
    public static Long findNextSunriseWithDefaults(long startTimestamp, Double longitude, Double latitude, long endTimestamp, int i, Object obj) {

        if ((i & 0x1) != 0)
            startTimestamp = System.currentTimeMillis();

        if ((i & 0x2) != 0) {
            Location location = App.Companion.getInstance().getLocationData().getValue();
            longitude = location != null ? location.getLongitude() : null;
        }

        if ((i & 0x4) != 0) {
            Location location = App.Companion.getInstance().getLocationData().getValue();
            latitude = location != null ? location.getLatitude() : null;
        }

        if ((i & 0x8) != 0)
            endTimestamp = startTimestamp;

        return findNextSunrise(startTimestamp, longitude, latitude, endTimestamp);
    }

    /**
     * Runs the same forward search as findNextSunrise on sunset times: it returns the first sunset
     * strictly after endTimestamp, stepping a day per call, or null without coordinates.
     */
    public static final Long findNextSunset(long startTimestamp, Double longitude, Double latitude, long endTimestamp) {

        SunRiseSetResult sunriseSetTimes = calculateSunRiseSet(
                startTimestamp, longitude, latitude
        );

        if (sunriseSetTimes == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimestamp);
        sunriseSetTimes.applySunsetTime(calendar);
        long sunsetTimestamp = calendar.getTimeInMillis();
        if (endTimestamp < sunsetTimestamp) {
            return sunsetTimestamp;
        } else {
            return findNextSunset(
                    startTimestamp + 24 * 60 * 60 * 1000,
                    longitude,
                    latitude,
                    endTimestamp
            );
        }
    }

    /**
     * Uses the same mask as findNextSunriseWithDefaults: 0x1 for now, 0x2 and 0x4 for location
     * coordinates, and 0x8 for an end equal to the possibly replaced start.
     */
    public static Long findNextSunsetWithDefaults(long startTimestamp, Double longitude, Double latitude, long endTimestamp, int i, Object obj) {

        if ((i & 0x1) != 0)
            startTimestamp = System.currentTimeMillis();

        if ((i & 0x2) != 0) {
            Location location = App.Companion.getInstance().getLocationData().getValue();
            longitude = location != null ? location.getLongitude() : null;
        }

        if ((i & 0x4) != 0) {
            Location location = App.Companion.getInstance().getLocationData().getValue();
            latitude = location != null ? location.getLatitude() : null;
        }

        if ((i & 0x8) != 0)
            endTimestamp = startTimestamp;

        return findNextSunset(startTimestamp, longitude, latitude, endTimestamp);
    }

    /**
     * Mirrors findNextSunrise going backwards: it returns the first sunrise strictly before
     * endTimestamp, subtracting a day per recursive call. With end equal to start at 10:00 and
     * sunrise at 06:00, today's 06:00 is returned at once. At 05:00 the search recurses and
     * returns yesterday's 06:00.
     */
    public static final Long findPreviousSunrise(long startTimestamp, Double longitude, Double latitude, long endTimestamp) {

        SunRiseSetResult sunriseSetTimes = calculateSunRiseSet(
                startTimestamp, longitude, latitude
        );

        if (sunriseSetTimes == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimestamp);
        sunriseSetTimes.applySunriseTime(calendar);
        long timestampMillis = calendar.getTimeInMillis();
        if (endTimestamp > timestampMillis) {
            return timestampMillis;
        } else {
            return findPreviousSunrise(
                    startTimestamp - 24 * 60 * 60 * 1000,
                    longitude,
                    latitude,
                    endTimestamp
            );
        }

    }

    /**
     * Applies the same default mask as the other finders, then delegates to findPreviousSunrise.
     */
    public static Long findPreviousSunriseWithDefaults(long startTimestamp, Double longitude, Double latitude, long endTimestamp, int i, Object obj) {

        if ((i & 0x1) != 0)
            startTimestamp = System.currentTimeMillis();

        if ((i & 0x2) != 0) {
            Location location = App.Companion.getInstance().getLocationData().getValue();
            longitude = location != null ? location.getLongitude() : null;
        }

        if ((i & 0x4) != 0) {
            Location location = App.Companion.getInstance().getLocationData().getValue();
            latitude = location != null ? location.getLatitude() : null;
        }

        if ((i & 0x8) != 0)
            endTimestamp = startTimestamp;

        return findPreviousSunrise(startTimestamp, longitude, latitude, endTimestamp);
    }

    /**
     * Returns a (sunrise, sunset) pair for the daylight period in progress or the next one, or
     * null if any lookup yields null. Each call passes mask 8, so the bound equals its own start.
     * Example with sunrise 06:00 and sunset 18:00: at 22:00 tomorrow's 06:00 sunrise precedes the
     * next sunset, so the pair is tomorrow 06:00 and the sunset after it. At 12:00 today's 18:00
     * sunset comes first, so the pair is today's 06:00 sunrise and 18:00.
     */
    public static final Pair calculateSunDownAndUpTimes(
            long currentTimestamp,
            Double longitude,
            Double latitude) {

        // 下一次日出
        Long nextSunriseTimestamp = findNextSunriseWithDefaults(
                currentTimestamp, longitude, latitude, 0L, 8, null
        );
        if (nextSunriseTimestamp == null) {
            return null;
        }

        // 下一次日落
        Long nextSunsetTimestamp = findNextSunsetWithDefaults(
                currentTimestamp, longitude, latitude, 0L, 8, null
        );
        if (nextSunsetTimestamp == null) {
            return null;
        }

        Pair pair;
        // If the next sunrise comes before the next sunset, the period starts at that sunrise.
        // Otherwise a sunrise has already passed, so the previous sunrise opens the period and the
        // next sunset closes it.
        if (nextSunriseTimestamp < nextSunsetTimestamp) {
            // 计算下一次日落
            Long downTimeStamp = findNextSunsetWithDefaults(
                    nextSunriseTimestamp, longitude, latitude, 0L, 8, null
            );
            if (downTimeStamp == null) {
                return null;
            }
            pair = new Pair(nextSunriseTimestamp, downTimeStamp);
        } else {
            // 计算上一次日出
            Long upTimeStamp = findPreviousSunriseWithDefaults(
                    currentTimestamp, longitude, latitude, 0L, 8, null
            );
            if (upTimeStamp == null) {
                return null;
            }
            pair = new Pair(upTimeStamp, nextSunsetTimestamp);
        }

        // These formatted strings feed only the log line; the returned pair is unchanged.
        String timeText = DateUtils.INSTANCE.formatDayMonthLocalized(currentTimestamp);
        String downTimeText = DateUtils.INSTANCE.formatDayMonthLocalized(((Number) pair.getFirst()).longValue());
        String upTimeText = DateUtils.INSTANCE.formatDayMonthLocalized(((Number) pair.getSecond()).longValue());
        AppLog.log("calculateUpAndDownTime", "calculateSunDownToUpTimeMillis " +
                        "milliseconds:" + "" + timeText + "(" + currentTimestamp + ")" +
                        " down:" + "" + downTimeText + "(" + pair.getFirst() + ")" +
                        " up:" + "" + upTimeText + "(" + pair.getSecond() + ")" +
                        " ");

        return pair;
    }

    public static final SunRiseSetResult calculateSunRiseSet(
            long milliseconds,
            Double longitude,
            Double latitude) {
        // Needs both coordinates; a missing one gives null, which each finder above returns as its
        // own result.
        return (longitude == null || latitude == null) ? null : calculatePlanetRiseSet(
                PlanetType.SUN, milliseconds, longitude, latitude
        );
    }

    /**
     * Uses the same default mask for time (0x1) and location coordinates (0x2, 0x4); this variant
     * has no end bound.
     */
    public static SunRiseSetResult calculateSunRiseSetWithDefaults(long milliseconds, Double longitude, Double latitude, int i, Object obj) {

        if ((i & 0x1) != 0)
            milliseconds = System.currentTimeMillis();

        if ((i & 0x2) != 0) {
            Location location = App.Companion.getInstance().getLocationData().getValue();
            longitude = location != null ? location.getLongitude() : null;
        }

        if ((i & 0x4) != 0) {
            Location location = App.Companion.getInstance().getLocationData().getValue();
            latitude = location != null ? location.getLatitude() : null;
        }

        return calculateSunRiseSet(milliseconds, longitude, latitude);
    }

    /**
     * 计算七大行星自定义时区的升降时间
     *
     * @param milliseconds 计算时间的毫秒
     * @param lon          经度
     * @param lat          纬度
     */
    public static final SunRiseSetResult calculatePlanetRiseSet(
            PlanetType planet, long milliseconds, double lon, double lat
    ) {
        // Each array is read as hour, minute and second, the same order the fallback below writes.
        int[] riseTime = new int[3];
        int[] setTime = new int[3];
        // Inputs are converted for the native call: degrees become radians, milliseconds become
        // whole seconds, and the zone offset is the default zone's offset at that instant in
        // hours, including DST when in effect (8.0 for UTC+8).
        int status = Ste.calculateSolarObjectsRiseSetTimes(
                planet.getIndex(),
                Math.toRadians(lon),
                Math.toRadians(lat),
                milliseconds / 1000,
                TimeUtils.getTimeZoneOffsetHours(milliseconds),
                riseTime,
                setTime
        );

        // 未升起或者未落下的则是7:59日升8:00日落
        if (status != RiseSetStatus.RiseAndSetOk.getValue()) {
            riseTime[0] = 7;
            riseTime[1] = 59;
            riseTime[2] = 0;
            setTime[0] = 8;
            setTime[1] = 0;
            setTime[2] = 0;
        }

        SunRiseSetResult sunRiseSetResult = new SunRiseSetResult(
                status,
                riseTime[0], riseTime[1], riseTime[2],          // 日升
                setTime[0], setTime[1], setTime[2]              // 日落
        );

        AppLog.log("calculateUpAndDownTime", "calculateUpAndDownTime " +
                        "PlanetType:" + "" + planet + " milliseconds:" + "" + milliseconds +
                        " longitude:" + "" + lon + " latitude:" + "" + lat + " result:" + "" + sunRiseSetResult);

        return sunRiseSetResult;
    }

 /**
      * 构建指定时间段的高度角数据
      * @param milliseconds - 周期开始时间切片
      */
    public static final List buildCurveData(
            long milliseconds,
            double RA,
            double DEC,
            double lng,
            double lat,
            int[] riseTime,
            int[] setTime,
            boolean isPolarNight,
            int intervalMinutes
    ) {

        // Builds one CurveData per intervalMinutes step. The window runs from the start day's rise
        // hour:minute to the next day's set hour:minute, or to two days later when isPolarNight is
        // set, and each point carries an altitude and a compass direction from AstronomyUtil. The
        // milliseconds argument is treated as seconds, since it is multiplied by 1000, and the
        // seconds entries of riseTime and setTime are ignored.
        List list = new ArrayList();

        Calendar calendar_start = Calendar.getInstance();
        calendar_start.setTimeInMillis(milliseconds * 1000);
        calendar_start.set(Calendar.HOUR_OF_DAY, riseTime[0]);
        calendar_start.set(Calendar.MINUTE, riseTime[1]);
        calendar_start.set(Calendar.SECOND, 0);
        calendar_start.set(Calendar.MILLISECOND, 0);

        Calendar calendar_end = Calendar.getInstance();
        calendar_end.setTimeInMillis(milliseconds * 1000);
        // The extra day for isPolarNight is added before the common one-day step, so the end falls
        // on the set time two days after the start date.
        if (isPolarNight) {
            calendar_end.add(Calendar.DAY_OF_YEAR, 1);
        }
        calendar_end.add(Calendar.DAY_OF_YEAR, 1);
        calendar_end.set(Calendar.HOUR_OF_DAY, setTime[0]);
        calendar_end.set(Calendar.MINUTE, setTime[1]);
        calendar_end.set(Calendar.SECOND, 0);
        calendar_end.set(Calendar.MILLISECOND, 0);

        long diffInMillies = (calendar_end.getTimeInMillis() - calendar_start.getTimeInMillis());

        // Points are counted including both ends. From 18:00 to 06:00 the next day is 720 minutes,
        // which gives count 721 at a 1-minute interval and 49 at 15 minutes. A partial last step
        // is dropped by the int truncation.
        int count = (int) (((double) diffInMillies / 1000) / 60 / intervalMinutes) + 1;

        AppLog.d(TAG, "computeDataTimeStamp" +
                        " calendar_start:" + "" + calendar_start.getTimeInMillis() + "," +
                        "calendar_end:" + "" + calendar_end.getTimeInMillis() + "," +
                        "count:" + "" + count + "," +
                        "scheduleTime:" + "" + milliseconds + "," +
                        "diffInMillies:" + "" + diffInMillies + "," +
                        "ra:" + "" + RA + "," +
                        "dec:" + "" + DEC + "," +
                        "longitude:" + "" + lng + "," +
                        "latitude:" + "" + lat + "," +
                        "isPolarNight:" + "" + isPolarNight + "," +
                        "intervalMinutes:" + "" + intervalMinutes + "");

        // 计算高度角数据
        long startTimestamp_sec = calendar_start.getTimeInMillis() / 1000;
        float[] altitudes = AstronomyUtil.getObjectAltitudesBatch(
                RA, DEC,
                lng, lat,
                startTimestamp_sec,
                intervalMinutes,
                count
        );

        // The batch result holds count altitudes followed by count azimuths, so it must be at
        // least 2 × count long for these copies.
        float[] array2 = ArraysKt.copyOfRange(altitudes, 0, count);
        float[] array_azimuth = ArraysKt.copyOfRange(altitudes, count, count * 2);

        for (int index = 0; index < count; index++) {

            float alt = array2[index];
            float azi = array_azimuth[index];

            // 封装数据:时间+高度角
            CurveData data = new CurveData(
                    index,
                    startTimestamp_sec + (index * intervalMinutes * 60),
                    alt,
                    SkyMathUtils.compassDirection(azi)
            );

            list.add(data);

        }
        return list;
    }

    /**
     * 返回毫秒单位的时间戳, 值是本地时区+考虑夏令时的时间
     */
    public static final long toLocalTime(long time) {

        // Shifts an instant by the default zone's raw offset, plus DST savings when that instant
        // falls in daylight time, giving wall-clock milliseconds. For example, UTC+8 without DST
        // adds 28,800,000.
        TimeZone timeZone = TimeZone.getDefault();
        int finalOffset = timeZone.getRawOffset() +
                (timeZone.inDaylightTime(new Date(time)) ? timeZone.getDSTSavings() : 0);

        return time + finalOffset;
    }

    /**
     * 将秒数格式化为本地化的时间描述
     * 负数返回"-"
     *
     * @param localized 上下文
     * @param seconds   时间秒数
     * @return 格式化后的时间描述
     */
    public static final String formatDuration(Context localized, int seconds) {

        // Chooses a string resource by range: negative gives "-", and 0 uses album_76 with "< 1".
        // Under 60 seconds uses album_76 with the seconds, and under an hour uses album_77 for
        // whole minutes or album_176 for minutes and seconds. From one hour up it uses album_78
        // for whole hours or album_111 for hours and minutes.
        if (seconds < 0) {
            return "-";
        }

        if (seconds == 0) {
            return ResourceHelper.getString(localized, Strings.album_76,
                    "< 1"
            );
        }

        // 小于1分钟
        if (seconds < 60) {
            return ResourceHelper.getString(localized, Strings.album_76,
                    String.valueOf(seconds)
            );
        }

        // 大于等于1分钟 小于1小时
        if (seconds >= 60 && seconds < 3600) {
            // For example, 125 s gives 2 minutes and 5 seconds, while 120 s has no remainder and
            // uses the minutes-only string.
            int remainingSeconds = seconds % 60;
            if (remainingSeconds == 0) {
                return ResourceHelper.getString(localized, Strings.album_77,
                        String.valueOf(seconds / 60)
                );

            } else {
                return ResourceHelper.getString(localized, Strings.album_176,
                        String.valueOf(seconds / 60),
                        String.valueOf(remainingSeconds)
                );
            }
        }

        // 大于等于1小时
        int remainingSeconds = seconds % 3600;
        // Seconds below a whole minute are dropped here. 3725 s gives 1 hour and 125 / 60 = 2
        // minutes, losing the 5 seconds, while 7200 s gives exactly 2 hours.
        if (remainingSeconds == 0) {
            return ResourceHelper.getString(localized, Strings.album_78,
                    String.valueOf(seconds / 3600)
            );
        } else {
            return ResourceHelper.getString(localized, Strings.album_111,
                    String.valueOf(seconds / 3600),
                    String.valueOf(remainingSeconds / 60)
            );
        }
    }

    public static final String formatDateTime(long timeInMillis) {
        // A new SimpleDateFormat per call keeps that non-thread-safe class unshared. Output uses
        // the default zone and locale, with two spaces between the date and the 24-hour time.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy.MM.dd  HH:mm",
                Locale.getDefault()
        );
        Date date = new Date(timeInMillis);
        return formatter.format(date);
    }

 /**
      * 获取缓存的曲线数据
      *
      * @param milliseconds - 时间戳（毫秒）
      * @param RA           - 赤经
      * @param DEC          - 赤纬
      * @param lng          - 经度
      * @param lat          - 纬度
      * @param todayArray   - 日出时间
      * @param tomorrowArray - 日落时间
      * @param isPolarNight - 是否是极夜
      * @param intervalMinutes - 计算间隔时间分钟
      * @param useCache     - 是否使用缓存
      * @return List<CurveData> - 曲线数据点列表
      */
    public static final List getCurveDataCached(
            long milliseconds,
            double RA,
            double DEC,
            double lng,
            double lat,
            int[] todayArray,
            int[] tomorrowArray,
            boolean isPolarNight,
            int intervalMinutes,
            boolean useCache
    ) {

        // With useCache set, a list is looked up in the shared StarPositionCache under a key built
        // from all inputs and returned on a hit. On a miss the curve is built and stored before it
        // is returned. Without useCache the curve is computed every time and the cache is not
        // touched.
        if (useCache) {
            StarPositionCache cache = StarPositionCache.INSTANCE;

            // isPolarNight is appended separately because buildCacheKey does not take it. Without
            // it, polar and non-polar windows with otherwise equal inputs would share one entry.
            String cacheKey = cache.buildCacheKey(RA, DEC, milliseconds, lng, lat, todayArray, tomorrowArray, intervalMinutes) + "|" + isPolarNight;
            List cached = cache.get(cacheKey);

            if (cached != null) {
                AppLog.d(TAG, "generateDataTimeStamp: " + "从缓存获取数据，size=" + cached.size());

                return cached;
            }

            // 缓存未命中，重新计算
            List list = buildCurveData(
                    milliseconds, RA, DEC, lng, lat, todayArray, tomorrowArray, isPolarNight, intervalMinutes
            );

            cache.put(cacheKey, list);

            return list;
        } else {
            return buildCurveData(
                    milliseconds, RA, DEC, lng, lat, todayArray, tomorrowArray, isPolarNight, intervalMinutes
            );
        }
    }

    public static List getCurveDataCachedWithDefaults(
            long milliseconds, double RA, double DEC, double lng, double lat,
            int[] riseTime, int[] setTime, boolean isPolarNight, int intervalMinutes,
            boolean useCache, int i, Object obj) {
        // Mask bits follow parameter positions: 0x100, for the ninth parameter, sets
        // intervalMinutes to 1, and 0x200, for the tenth, turns useCache on. All other bits have
        // no effect here.
        if ((i & 0x100) != 0)
            intervalMinutes = 1;

        if ((i & 0x200) != 0)
            useCache = true;

        return getCurveDataCached(milliseconds, RA, DEC, lng, lat, riseTime, setTime, isPolarNight, intervalMinutes, useCache);
    }

    public static final long getTimeZoneOffset(long time) {
        TimeZone timeZone = TimeZone.getDefault();
        // Gives the total offset in milliseconds at the given instant, including DST; for example,
        // 3,600,000 for a UTC+1 zone outside DST.
        return (long) (timeZone.getOffset(time));
    }

    public static final double getTimeZoneRawOffsetHours() {
        TimeZone timeZone = TimeZone.getDefault();
        // Uses the standard offset only and ignores DST, as fractional hours, so a +5:30 zone
        // gives 5.5.
        return ((double) timeZone.getRawOffset()) / (1000 * 60 * 60);
    }

    /**
     * 将本地时间[秒]转换为utc[秒]
     */
    public static final long toUtcSeconds(long secondsTime) {
        // The local seconds are treated as a UTC instant to look up the offset, which is then
        // subtracted. In UTC+8, 28,800 local seconds becomes 0.
        long millis = secondsTime * 1000;
        return (millis - getTimeZoneOffset(millis)) / 1000;
    }

    public static final double getCurrentTimeZoneOffsetHours() {
        TimeZone timeZone = TimeZone.getDefault();
        // Uses the offset in effect now, not at any particular timestamp; for example, 8.0 for
        // UTC+8 without DST.
        return ((double) timeZone.getOffset(System.currentTimeMillis())) / (1000 * 60 * 60);
    }

    /**
     * 格式化为utc时间字符串, 格式: yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
     */
    public static final String formatUtcNow() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        // The zone is set to UTC so the literal 'Z' suffix matches the printed digits.
        sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        Date date = new Date();
        return sdf.format(date);
    }

    public static final int getTimeZoneOffsetSeconds(long time) {

        TimeZone timeZone = TimeZone.getDefault();

        // Here time is in seconds and is multiplied by 1000 for the DST check. The result is the
        // raw offset plus DST in seconds, for example 28,800 for UTC+8.
        int daylightSavingTimeOffset = timeZone.inDaylightTime(new Date(time * 1000)) ? timeZone.getDSTSavings() : 0;

        return (timeZone.getRawOffset() + daylightSavingTimeOffset) / 1000;
    }

    public static final double getTimeZoneOffsetHours(long time) {
        TimeZone timeZone = TimeZone.getDefault();
        // Takes milliseconds. This is the offset calculatePlanetRiseSet passes to the native
        // rise/set call, for example 5.5 for UTC+5:30.
        return (double) timeZone.getOffset(time) / (1000 * 60 * 60);
    }

    public static final String padTwoDigits(int num) {
        // Any value under 10 gets a leading 0, including negatives: 7 gives "07", 12 gives "12"
        // and -3 gives "0-3".
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    public static final String formatDecimal(double number, String nanValue) {
        try {
            // NaN returns nanValue. Infinity makes BigDecimal.valueOf throw, so the catch returns
            // String.valueOf, which is "Infinity".
            if (Double.isNaN(number))
                return nanValue;

            BigDecimal bigDecimal = BigDecimal.valueOf(number);

            // 设置小数点后两位，并指定舍入模式
            bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_DOWN);

            return bigDecimal.toString();

        } catch (Throwable th) {
            th.printStackTrace();
            return String.valueOf(number);
        }
    }

    public static String formatDecimalWithDefaults(double d, String str, int i, Object obj) {

        // Bit 0x1 of the mask replaces nanValue with "-" before delegating.
        if ((i & 0x1) != 0)
            str = "-";

        return formatDecimal(d, str);
    }
}
