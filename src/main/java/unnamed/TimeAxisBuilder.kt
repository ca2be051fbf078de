package unnamed

/** Tick stamps (epoch seconds) for the schedule timeline. */
object TimeAxisBuilder {
    private const val HOUR = 3600L

    /**
     * The window [start]..[end], widened to the day's display window [dayStart]..[dayEnd] where that is set:
     * its first second, every whole hour inside it, and its last second.
     */
    fun buildStamps(start: Long, end: Long, dayStart: Long, dayEnd: Long): List<Long> {
        val from = if (dayStart > 0) minOf(start, dayStart) else start
        val to = if (dayEnd > 0) maxOf(end, dayEnd) else end
        if (to <= from) {
            return emptyList()
        }
        val stamps = arrayListOf(from)
        var hour = (from / HOUR + 1) * HOUR
        while (hour < to) {
            stamps.add(hour)
            hour += HOUR
        }
        stamps.add(to)
        return stamps
    }
}
