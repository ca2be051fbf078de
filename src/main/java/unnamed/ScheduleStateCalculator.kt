package unnamed

import com.belrorel.dwarflab.entity.enum_.SchedulePlanState

/** Local state of an unsynced schedule: expired once its end or its display end (epoch seconds) has passed. */
object ScheduleStateCalculator {
    fun calculate(now: Long, endTime: Long, displayEnd: Long): Int =
        if ((endTime > 0 && now > endTime) || (displayEnd > 0 && now > displayEnd)) {
            SchedulePlanState.STATE_EXPIRED.key
        } else {
            SchedulePlanState.STATE_PENDING_SYNC.key
        }
}
