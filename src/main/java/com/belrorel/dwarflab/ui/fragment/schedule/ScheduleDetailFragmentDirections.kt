/*
 * Navigation directions from the schedule detail screen to the error reason screen, carrying one
 * schedule id. The factory wraps the id in an action whose arguments Bundle is rebuilt on each
 * access under the key scheduleId, and the destination must read it back under that same key.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.os.Bundle
import androidx.navigation.NavDirections
import unnamed.ResourceIds

abstract class ScheduleDetailFragmentDirections private constructor() {
    class ActionScheduleDetailToScheduleErrorReason(val scheduleId: String) : NavDirections {
        override val actionId: Int = ResourceIds.action_scheduleDetailFragment_to_scheduleErrorReasonFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("scheduleId", this.scheduleId)
                return result
            }

        /**
         * Two actions are equal whenever their ids match, and hashCode uses only the id to stay
         * consistent with this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionScheduleDetailToScheduleErrorReason) return false
            if (this.scheduleId != other.scheduleId) return false
            return true
        }

        override fun hashCode(): Int {
            val result = this.scheduleId.hashCode()
            return result
        }

        override fun toString(): String = "ActionScheduleDetailFragmentToScheduleErrorReasonFragment(scheduleId=$scheduleId)"
    }

    companion object {
        fun scheduleDetailAction(scheduleId: String): NavDirections = ActionScheduleDetailToScheduleErrorReason(scheduleId)
    }
}
