/*
 * Converts Gregorian UTC date-times to Julian Day and Modified Julian Day numbers and back, and
 * reports the default time zone's offset from UTC. Two independent forward formulas exist:
 * toJulianDay uses integer arithmetic, while julianDate uses floor-based arithmetic and underlies
 * MJD. Long.utcMJD and currentUtcMJD read UTC calendar fields into MJD, currentUtcJulianDay feeds
 * toJulianDay, and mjdToDate inverts the floor-based formula.
 */
package com.belrorel.starmap

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.floor

/**
 * 计算儒略日
 *
 * 例如，2021-08-04 09:13:57 UTC 时间，儒略日为
 * toJulianDay(2021, 8, 4, 9, 13, 57)
 *
 * @param year 以公历为基础，年
 * @param month 以公历为基础，月
 * @param day 以公历为基础，日
 * @param hour 以公历为基础，时(24小时制)
 * @param minute 以公历为基础，分
 * @param second 以公历为基础，秒
 *
 * @return 儒略日，以公历为基础
 */
@Suppress("unused")
fun toJulianDay(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Double {
    // 以3月为一年的起始月份
    val a = (14 - month) / 12
    // a is 1 for January and February and 0 otherwise, so those months count in the previous year;
    // adding 4800 keeps y positive so integer division floors as the formula needs.
    val y = year + 4800 - a
    val m = month + 12 * a - 3
    // The integer terms give the day number at noon, hence hour minus 12. Example 2000-01-01
    // 12:00:00: a=1, y=6799, m=10, giving 1+306+2481635+1699-67+16-32045 = 2451545.0.
    return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045 +
            (hour - 12) / 24.0 + minute / 1440.0 + second / 86400.0
}
/**
 * 转换为简化儒略日(Modified Julian Day)
 *
 * @return 简化儒略日(Modified Julian Day)
 *
 * @param year 以公历为基础，年
 * @param month 以公历为基础，月
 * @param day 以公历为基础，日
 * @param hour 以公历为基础，时(24小时制)
 * @param minute 以公历为基础，分
 * @param second 以公历为基础，秒
 */
@Suppress("unused")
fun MJD(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Double {
    // Julian Days start at noon, MJD days at midnight, so JD 2451545.0 becomes MJD 51544.5.
    return julianDate(year, month, day, hour, minute, second) - 2400000.5
}

/**
 * 计算儒略日 简洁算法
 *
 * @param year 以公历为基础，年
 * @param month 以公历为基础，月
 * @param day 以公历为基础，日
 * @param hour 以公历为基础，时(24小时制)
 * @param minute 以公历为基础，分
 * @param second 以公历为基础，秒
 */
fun julianDate(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Double {
    var yearInc = year
    var monthInc = month
    // 1、2月视为上一年的13、14月
    if (monthInc <= 2) {
        // Counting January and February as months 13 and 14 of the previous year puts the leap day
        // at the end of the counting year.
        yearInc--
        monthInc += 12
    }

    // Example 2000-01-01 12:00: yearInc=1999 gives centuries=19 and correction 2-19+4 = -13.
    val centuries = floor(yearInc / 100.0)

    // 公历修正
    val correction = 2 - centuries + floor(centuries / 4.0)

    val julianDayNum = floor((yearInc + 4716) * 365.25)

    // Continuing that example: 2452653 + floor(14*30.6001)=428 + 1 - 13 - 1524.5 + 0.5 =
    // 2451545.0, matching toJulianDay.
    return julianDayNum + floor((monthInc + 1) * 30.6001) + day + correction - 1524.5 +
            (hour + minute / 60.0 + second / 3600.0) / 24.0
}

/**
 * Treats the Long as epoch milliseconds; fields read after the zone is set are computed in UTC,
 * and milliseconds are dropped because only whole seconds reach MJD.
 */
@Suppress("unused")
val Long.utcMJD: Double
    get() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = this
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        return MJD(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DATE],
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            calendar[Calendar.SECOND]
        )
    }

/**
 * 获取当前UTC的简化儒略日
 */
@Suppress("unused")
val currentUtcMJD: Double
    get() {
        val calendar = Calendar.getInstance(
            TimeZone.getTimeZone("UTC")
        )
        return MJD(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DATE],
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            calendar[Calendar.SECOND]
        )
    }

/**
 * 获取当前UTC的儒略日
 */
val currentUtcJulianDay: Double
    get() {
        val calendar = Calendar.getInstance(
            TimeZone.getTimeZone("UTC")
        )
        return toJulianDay(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DATE],
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            calendar[Calendar.SECOND]
        )
    }

// 获取当前时区相对于UTC时区的时间偏移，秒
val currentUTCOffsetInSeconds: Int
    get() {
        val timeZone = TimeZone.getDefault()
        // getOffset includes daylight saving in effect at the current instant.
        return timeZone.getOffset(System.currentTimeMillis()) / 1000
    }

// 获取当前时区相对于UTC时区的时间偏移，小时
val currentUTCOffsetInHoursDouble: Double
    get() {
        val timeZone = TimeZone.getDefault()
        val offsetInMilliseconds = timeZone.getOffset(System.currentTimeMillis())
        // Example: a UTC+5:30 zone returns 19800000 ms, giving 5.5.
        return (offsetInMilliseconds / (1000.0 * 60 * 60))
    }

/**
 * 简化儒略日转日期
 */
@Suppress("unused")
fun mjdToDate(mjd: Double): Date {
    // Adding 2400000.5 restores the Julian Day, and the extra 0.5 makes the integer part change at
    // midnight, so f is the fraction of the civil day.
    val jd = mjd + 2400000.5 + 0.5

    var j6 = floor(jd).toInt()
    val j6Double = j6.toDouble()
    val f = jd - j6Double

    // 1582-10-15 之后使用公历修正
    if (j6 >= 2299161) {
        // Example MJD 51544.5: jd=2451545.5, j6=2451545, f=0.5; j=15, so j6 becomes 2451545+15+1-3
        // = 2451558.
        val j = floor((j6Double - 1867216.25) / 36524.25).toInt()
        j6 += j + 1 - floor(j / 4.0).toInt()
    }

    // Continuing: j5=2453082, j4=6715, j3=2453082-2452653=429, j2=14,
    // dayWithFraction=429-428+0.5=1.5.
    val j5 = j6 + 1524
    val j4 = floor((j5 - 122.1) / 365.25).toInt()
    val j3 = j5 - floor(j4 * 365.25).toInt()
    val j2 = floor(j3 / 30.6001).toInt()
    val dayWithFraction = j3 - floor(j2 * 30.6001).toInt() + f
    // j2 of 14 or 15 wraps to January or February, which then belong to the next year; here j2=14
    // gives m=1 and n=6715-4715=2000, i.e. 2000-01-01.
    val m = if (j2 < 14) {
        j2 - 1
    } else {
        j2 - 13
    }
    val n = if (m > 2) {
        j4 - 4716
    } else {
        j4 - 4715
    }

    val k = floor(dayWithFraction).toInt()
    // Hours, minutes and seconds are each truncated, not rounded, so 1.5 gives 12:00:00.
    val hours = (dayWithFraction - k) * 24
    val i = hours.toInt()
    val minutes = (hours - i) * 60.0
    val c = minutes.toInt()
    val b = ((minutes - c) * 60.0).toInt()

    // Every field the result depends on is overwritten below, including milliseconds, so the
    // current time held by the fresh Calendar does not leak into utcTime.
    val calendar = Calendar.getInstance(
        TimeZone.getTimeZone("UTC")
    )
    calendar.set(Calendar.YEAR, n)
    calendar.set(Calendar.MONTH, m - 1)
    calendar.set(Calendar.DAY_OF_MONTH, k)
    calendar.set(Calendar.HOUR_OF_DAY, i)
    calendar.set(Calendar.MINUTE, c)
    calendar.set(Calendar.SECOND, b)
    calendar.set(Calendar.MILLISECOND, 0)
    val utcTime = calendar.timeInMillis

    // A Date holds only an instant, so the returned Date is the instant utcTime; only formatting
    // it shows local fields.
    val localCalendar = Calendar.getInstance()
    localCalendar.timeInMillis = utcTime

    return localCalendar.time
}
