package unnamed

import com.belrorel.dwarflab.entity.enum_.SchedulePlanState

/** When the schedule detail screen offers validation (sync to the device) and which tasks still count. */
object ValidateRule {
    /** The validate button shows for a schedule with tasks that is not completed or expired. */
    fun canShowValidate(state: Int, taskCount: Int): Boolean =
        taskCount > 0 && state < SchedulePlanState.STATE_COMPLETED.key

    /** Validation is possible until the task span ends; [nowMillis] is in ms, [endTime] in epoch seconds. */
    fun isInValidateWindow(nowMillis: Long, endTime: Long): Boolean = nowMillis / 1000 < endTime

    /** A task is active while its schedule is not completed and its end (epoch seconds) is still ahead. */
    fun isTaskActive(scheduleState: Int, now: Long, endTime: Long): Boolean =
        scheduleState < SchedulePlanState.STATE_COMPLETED.key && now < endTime
}
