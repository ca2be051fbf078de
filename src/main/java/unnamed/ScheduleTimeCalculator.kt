package unnamed

import com.belrorel.lib_base.data.bean.ShootingTask

/** Start and end sent for a schedule: the span of its tasks, else the schedule's own bounds. */
object ScheduleTimeCalculator {
    data class Times(val startTime: Long, val endTime: Long)

    fun calculate(scheduleStart: Long, scheduleEnd: Long, tasks: List<ShootingTask>): Times {
        val range = ScheduleRebaser.computeTimeRange(tasks)
        return Times(range?.start ?: scheduleStart, range?.end ?: scheduleEnd)
    }
}
