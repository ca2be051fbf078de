package unnamed

import com.belrorel.dwarflab.entity.enum_.SchedulePlanState

/** Whether a synced schedule can be taken back into editing (it has not started shooting yet). */
object EditPolicy {
    fun canEdit(syncState: Int, state: Int): Boolean =
        syncState == 1 && state < SchedulePlanState.STATE_SHOOTING.key
}
