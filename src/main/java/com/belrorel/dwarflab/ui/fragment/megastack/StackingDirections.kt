/*
 * Builds the navigation action from the stacking screen to the task fragment, carrying an integer
 * createType. Callers use the companion factory, and each read of arguments returns a fresh
 * Bundle.
 */
package com.belrorel.dwarflab.ui.fragment.megastack

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belrorel.dwarflab.R

abstract class StackingDirections private constructor() {
    data class ActionStackingToTaskFragment(
        val createType: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.action_stacking_to_taskFragment

        override val arguments: Bundle
            get() = Bundle().apply { putInt("createType", createType) }
    }

    companion object {
        fun actionStacking(createType: Int): NavDirections =
            ActionStackingToTaskFragment(createType)
    }
}
