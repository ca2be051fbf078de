/*
 * Holds one required integer navigation argument and rebuilds it from a Bundle, throwing when the
 * bundle lacks it.
 */
package com.belrorel.dwarflab.ui.fragment.task

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class TaskListFragmentArgs(
    val createType: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TaskListFragmentArgs {
            // Sets the loader the bundle uses to unparcel its contents before any key is read.
            bundle.classLoader = TaskListFragmentArgs::class.java.classLoader
            val createType: Int
            // Checked first because getInt returns 0 for an absent key, which would look like a
            // real value of 0.
            if (bundle.containsKey("createType")) {
                createType = bundle.getInt("createType")
            } else {
                throw IllegalArgumentException("Required argument \"createType\" is missing and does not have an android:defaultValue")
            }
            return TaskListFragmentArgs(createType)
        }
    }
}
