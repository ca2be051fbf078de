/*
 * Navigation arguments for the detail screen, with a single required taskId, which fromBundle
 * reads from a Bundle.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import androidx.navigation.NavArgs

data class LogAnalysisDetailFragmentArgs(
    val taskId: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LogAnalysisDetailFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = LogAnalysisDetailFragmentArgs::class.java.classLoader
            val taskId: String?
            if (bundle.containsKey("taskId")) {
                taskId = bundle.getString("taskId")
                if (taskId == null) {
                    throw IllegalArgumentException("Argument \"taskId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
            }
            return LogAnalysisDetailFragmentArgs(taskId)
        }
    }
}
