package unnamed

/** The shown window: the night (sunset..sunrise) widened to cover every task range. */
object DisplayWindowCalculator {
    fun calculate(sunset: Long, sunrise: Long, ranges: List<TimeRange>): ScheduleDisplayWindow {
        val start = ranges.filter { it.start > 0 }.minOfOrNull { it.start }?.coerceAtMost(sunset) ?: sunset
        val end = ranges.filter { it.end > 0 }.maxOfOrNull { it.end }?.coerceAtLeast(sunrise) ?: sunrise
        return ScheduleDisplayWindow(start, end, sunset, sunrise)
    }
}
