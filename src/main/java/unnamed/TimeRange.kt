package unnamed

/** A span of time in epoch seconds, [start] to [end]; 0 on a side means unset. */
data class TimeRange(val start: Long, val end: Long)
