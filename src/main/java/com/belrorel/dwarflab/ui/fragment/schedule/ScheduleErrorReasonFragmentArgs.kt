/*
 * Reads the required scheduleId navigation argument from a Bundle, throwing
 * IllegalArgumentException if it is absent or null.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.os.Bundle
import androidx.navigation.NavArgs

data class ScheduleErrorReasonFragmentArgs(val scheduleId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleErrorReasonFragmentArgs {
            bundle.setClassLoader(ScheduleErrorReasonFragmentArgs::class.java.classLoader)
            // A missing key and a key holding null give different messages, so the two cases can
            // be told apart.
            if (!bundle.containsKey("scheduleId")) {
                throw IllegalArgumentException("Required argument \"scheduleId\" is missing and does not have an android:defaultValue")
            }
            val schedule_id = bundle.getString("scheduleId")
                ?: throw IllegalArgumentException("Argument \"scheduleId\" is marked as non-null but was passed a null value.")
            return ScheduleErrorReasonFragmentArgs(schedule_id)
        }
    }
}
