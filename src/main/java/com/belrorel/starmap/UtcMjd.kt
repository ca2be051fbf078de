package com.belrorel.starmap

import java.util.Calendar
import java.util.TimeZone

/**
 * The Modified Julian Day of a moment given in epoch milliseconds, counted in UTC (so MJD 51544.0
 * is 2000-01-01 00:00 UTC). Milliseconds below a second are dropped.
 */
fun getUtcMJD(millis: Long): Double {
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }
    return MJD(
        utc.get(Calendar.YEAR),
        utc.get(Calendar.MONTH) + 1,
        utc.get(Calendar.DAY_OF_MONTH),
        utc.get(Calendar.HOUR_OF_DAY),
        utc.get(Calendar.MINUTE),
        utc.get(Calendar.SECOND)
    )
}

/** The Modified Julian Day of now. */
fun getCurrentUtcMJD(): Double = getUtcMJD(System.currentTimeMillis())
