/*
 * Holds one immutable record of a cached path with optional timing fields and turns those fields
 * into epoch milliseconds when asked. Each of the three getters tries the FILETIME millis field
 * first, then the seconds field times 1000, and returns null when neither is set. dateAtMillis
 * adds a last fallback to the DOS-style year and month pair. withSeconds builds a copy that
 * differs only in the three seconds fields.
 */
package unnamed

import okio.Path

class CacheEntry(val canonicalPath: Path, val enabled: Boolean = false, val comment: String = "", val startOffset: Long = -1L, val length: Long = -1L, val endOffset: Long = -1L, val depth: Int = -1, val accessNanos: Long = -1L, val year: Int = -1, val month: Int = -1, val dateMillis: Long? = null, val lastModifiedMillis: Long? = null, val expiresMillis: Long? = null, val dateSeconds: Int? = null, val lastModifiedSeconds: Int? = null, val expiresSeconds: Int? = null)
{
    /**
     * Not a constructor parameter, so the copy made by withSeconds starts with an empty children
     * list.
     */
    val children: MutableList<CacheEntry> = ArrayList()

    fun withSeconds(date: Int?, lastModified: Int?, expires: Int?): CacheEntry
    {
        return CacheEntry(this.canonicalPath, this.enabled, this.comment, this.startOffset, this.length, this.endOffset, this.depth, this.accessNanos, this.year, this.month, this.dateMillis, this.lastModifiedMillis, this.expiresMillis, date, lastModified, expires)
    }

    val expiresAtMillis: Long?
        get()
        {
            this.expiresMillis?.let { return timestampToEpochMillis(it) }
            // Multiplying by 1000L widens the Int first, so 2_000_000_000 seconds gives
            // 2_000_000_000_000 with no Int overflow.
            this.expiresSeconds?.let { return it * 1000L }
            return null
        }

    val lastModifiedAtMillis: Long?
        get()
        {
            this.lastModifiedMillis?.let { return timestampToEpochMillis(it) }
            this.lastModifiedSeconds?.let { return it * 1000L }
            return null
        }

    val dateAtMillis: Long?
        get()
        {
            this.dateMillis?.let { return timestampToEpochMillis(it) }
            this.dateSeconds?.let { return it * 1000L }
            // -1 marks month as unset; year and month are passed as the packed date and time words
            // of dateTimeToEpochMillis.
            if(this.month != -1)
            {
                return dateTimeToEpochMillis(this.year, this.month)
            }
            return null
        }
}

/** A Windows FILETIME (100 ns units since 1601-01-01) as milliseconds since 1970-01-01. */
private fun timestampToEpochMillis(filetime: Long): Long = filetime / 10_000L - 11_644_473_600_000L

/** A DOS date and time (local time, 2-second resolution) as epoch milliseconds; null when unset. */
private fun dateTimeToEpochMillis(date: Int, time: Int): Long? {
    if (time == -1) return null
    val calendar = java.util.GregorianCalendar()
    // The six-argument set leaves MILLISECOND alone, so without this line the current time's
    // milliseconds would leak into the result.
    calendar.set(java.util.Calendar.MILLISECOND, 0)
    // Bits are unpacked as follows: date holds the year offset from 1980 in bits 9-15, the month
    // in bits 5-8 (shifted to Calendar's zero-based month) and the day in bits 0-4; time holds
    // hours, minutes and seconds/2, and the seconds are doubled back. For example, date 0x5021
    // gives year 1980+40=2020, month index 0 and day 1.
    calendar.set(
        1980 + (date shr 9 and 0x7f),
        (date shr 5 and 0xf) - 1,
        date and 0x1f,
        time shr 11 and 0x1f,
        time shr 5 and 0x3f,
        time and 0x1f shl 1,
    )
    return calendar.time.time
}
