package unnamed

import android.content.Context
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.entity.enum_.SchedulePlanState

/**
 * The schedule's more menu. Codes: 0 duplicate (needs tasks), 1 lock or unlock, 2 cancel the sync
 * (synced and not finished), 3 delete.
 */
class ScheduleMoreMenu(context: Context, lock: Int, syncState: Int, state: Int, hasTasks: Boolean) :
    MenuListPopup(context, buildList {
        if (hasTasks) add(R.string.schedule_menu_duplicate to 0)
        add((if (lock == 1) R.string.schedule_menu_unlock else R.string.schedule_menu_lock) to 1)
        if (syncState == 1 && state < SchedulePlanState.STATE_COMPLETED.key) add(R.string.schedule_menu_cancel_sync to 2)
        add(StringResourceIds.action_11 to 3)
    }) {
    fun setOnMenuItemClick(listener: (Int) -> Unit) {
        onItemClick = listener
    }
}
