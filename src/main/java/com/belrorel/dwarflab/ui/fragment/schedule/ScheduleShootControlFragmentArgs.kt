/*
 * Holds the two boolean navigation arguments for ScheduleShootControlFragment and rebuilds them
 * from a Bundle, with equals, hashCode and toString based on both flags.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

class ScheduleShootControlFragmentArgs(
    private val fixedFocus: Boolean = false, private val skipCalibration: Boolean = false
) : NavArgs {
    val isFixedFocus: Boolean get() = fixedFocus
    val isSkipCalibration: Boolean get() = skipCalibration

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleShootControlFragmentArgs {
            bundle.setClassLoader(ScheduleShootControlFragmentArgs::class.java.classLoader)
            // A missing key falls back to false, matching the constructor defaults; for example, a
            // bundle with only isFixedFocus=true gives (true, false).
            val fixedFocus =
                if (bundle.containsKey("isFixedFocus")) bundle.getBoolean("isFixedFocus") else false
            val skipCalibration =
                if (bundle.containsKey("isSkipCalibration")) bundle.getBoolean("isSkipCalibration") else false
            return ScheduleShootControlFragmentArgs(fixedFocus, skipCalibration)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScheduleShootControlFragmentArgs

        if (fixedFocus != other.fixedFocus) return false
        if (skipCalibration != other.skipCalibration) return false

        return true
    }

    override fun hashCode(): Int {
        // Boolean hash codes are 1231 for true and 1237 for false, so (true, false) gives
        // 31*1231+1237 = 39398.
        var result = fixedFocus.hashCode()
        result = 31 * result + skipCalibration.hashCode()
        return result
    }

    override fun toString(): String {
        return "ScheduleShootControlFragmentArgs(isFixedFocus=$fixedFocus, isSkipCalibration=$skipCalibration)"
    }

}
