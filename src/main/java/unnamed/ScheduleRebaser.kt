/*
 * Moves a schedule's shooting tasks to another date, keeping each task's time of day and its day
 * offset from the schedule date. rebaseSchedule drives the flow. copyTasks rewrites each task's
 * params JSON through shiftToDate, then withTaskTimeRange sets the schedule's bounds from the
 * copies. Day arithmetic uses the default Calendar time zone. Times are epoch seconds.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.schedule.TaskParam
import com.belrorel.dwarflab.entity.enum_.SchedulePlanState
import com.belrorel.dwarflab.proto.ScheduleProto
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.data.bean.ShootingTask
import com.google.gson.Gson
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min

internal object ScheduleRebaser {
    /**
     * Uses a fallback only when computeTimeRange returns null; if just one side is found, the
     * other becomes 0, not the fallback.
     */
    fun withTaskTimeRange(
        base: ShootingSchedule,
        tasks: List<ShootingTask>,
        fallbackStart: Long,
        fallbackEnd: Long
    ): ShootingSchedule {
        val timeRange = computeTimeRange(tasks)
        return base.copy(
            start_time = timeRange?.start ?: fallbackStart,
            end_time = timeRange?.end ?: fallbackEnd
        )
    }

    fun rebaseSchedule(
        sourceSchedule: ShootingSchedule,
        sourceTasks: List<ShootingTask>,
        targetSchedule: ShootingSchedule,
        currentTimeMillis: Long,
        taskIdProvider: () -> String
    ): CopyResult {
        // Schedule timestamps are in seconds, so the millisecond clock is divided first.
        val currentSeconds: Long = currentTimeMillis / 1000
        val copied = copyTasks(
            sourceTasks = sourceTasks,
            sourceScheduleTime = sourceSchedule.scheduleTime,
            targetScheduleTime = targetSchedule.scheduleTime,
            targetScheduleId = targetSchedule.schedule_id,
            newTaskId = taskIdProvider
        )

        // The source schedule's own bounds, shifted to the target date, apply only when no copied
        // task has a positive time.
        val updatedSchedule = withTaskTimeRange(
            base = targetSchedule.copy(
                scheduleTime = targetSchedule.scheduleTime,
                updated_time = currentSeconds,
                state = SchedulePlanState.STATE_PENDING_SYNC.key
            ),
            tasks = copied,
            fallbackStart = shiftToDate(
                sourceSchedule.start_time,
                sourceSchedule.scheduleTime,
                targetSchedule.scheduleTime
            ),
            fallbackEnd = shiftToDate(
                sourceSchedule.end_time,
                sourceSchedule.scheduleTime,
                targetSchedule.scheduleTime
            )
        )
        return CopyResult(schedule = updatedSchedule, tasks = copied)
    }

    val copyNamePattern = Regex("""^(.*)副本（(\d+)）$""")

    /**
     * startOfDay returns milliseconds, hence the divisor; rounding absorbs 23- or 25-hour days at
     * daylight-saving changes.
     */
    fun daysBetween(from: Long, to: Long): Int =
        Math.round((startOfDay(from) - startOfDay(to)) / (24.0 * 60 * 60 * 1000)).toInt()

    /** 任务时间整体保持内部时间差不变并随日期平移 */
    fun copyTasks(
        sourceTasks: List<ShootingTask>,
        sourceScheduleTime: Long,
        targetScheduleTime: Long,
        targetScheduleId: String,
        newTaskId: () -> String
    ): List<ShootingTask> =
        sourceTasks.map { task ->
            val param = Gson().fromJson(task.params, TaskParam::class.java)
            // Each copy gets a fresh id from newTaskId, the target schedule id, idle state and
            // zeroed timestamps.
            val start = shiftToDate(getTaskStartTime(task), sourceScheduleTime, targetScheduleTime)
            val end = shiftToDate(getTaskEndTime(task), sourceScheduleTime, targetScheduleTime)
            val newParam = param.copy(startTime = start, endTime = end)
            task.copy(
                schedule_task_id = newTaskId(),
                params = Gson().toJson(newParam),
                schedule_id = targetScheduleId,
                state = ScheduleProto.ShootingTaskState.SHOOTING_TASK_STATUS_IDLE.number,
                created_time = 0L,
                updated_time = 0L
            )
        }

    /** 任务时间 = 目标日期（加上原日差）+ 原任务时刻（时分秒） */
    fun shiftToDate(timeSec: Long, sourceScheduleTime: Long, targetScheduleTime: Long): Long {
        // A non-positive time means unset and stays 0. Example: source schedule on day 1, task at
        // day 2 10:30:15, target on day 5: dayDiff is 1, giving day 6 10:30:15.
        if (timeSec <= 0) return 0
        val src = Calendar.getInstance().apply { timeInMillis = timeSec * 1000 }
        val target = Calendar.getInstance().apply { timeInMillis = targetScheduleTime * 1000 }
        val dayDiff = daysBetween(timeSec, sourceScheduleTime)
        target.add(Calendar.DAY_OF_YEAR, dayDiff)
        target.set(Calendar.HOUR_OF_DAY, src.get(Calendar.HOUR_OF_DAY))
        target.set(Calendar.MINUTE, src.get(Calendar.MINUTE))
        target.set(Calendar.SECOND, src.get(Calendar.SECOND))
        target.set(Calendar.MILLISECOND, 0)
        return target.timeInMillis / 1000
    }

    fun computeTimeRange(tasks: List<ShootingTask>): TimeRange? {
        var start = Long.MAX_VALUE
        var end = Long.MIN_VALUE
        tasks.forEach { task ->
            val param = Gson().fromJson(task.params, TaskParam::class.java)
            // Non-positive times are skipped, so an unset value never pulls the range to 0.
            if (param.startTime > 0) start = min(start, param.startTime)
            if (param.endTime > 0) end = max(end, param.endTime)
        }
        if (start == Long.MAX_VALUE && end == Long.MIN_VALUE) return null
        return TimeRange(
            if (start == Long.MAX_VALUE) 0 else start,
            if (end == Long.MIN_VALUE) 0 else end
        )
    }

    fun startOfDay(timeSec: Long): Long =
        Calendar.getInstance().apply {
            // Takes seconds and returns milliseconds at local midnight.
            timeInMillis = timeSec * 1000
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

    fun getTaskStartTime(task: ShootingTask): Long =
        Gson().fromJson(task.params, TaskParam::class.java).startTime

    fun getTaskEndTime(task: ShootingTask): Long =
        Gson().fromJson(task.params, TaskParam::class.java).endTime
}
