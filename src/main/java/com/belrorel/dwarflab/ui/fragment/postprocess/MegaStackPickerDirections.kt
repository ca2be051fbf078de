/*
 * Builds the navigation actions that leave the mega-stack picker: one to a detail view, one to a
 * stacking screen, one to a task list and one to a guide. Each argument-carrying action is an
 * immutable data class that rebuilds its Bundle from its fields each time arguments is read. The
 * guide action carries no arguments.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.ResourceIds

abstract
class MegaStackPickerDirections private constructor() {
    /**
     * The list is passed as a String token rather than the items themselves, together with an Int
     * position into that list.
     */
    private data class ToMegaStackDetailAction(
        val mediaListToken: String,
        val position: Int,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_megaStackPicker_to_megaStackDetail
        override val arguments: Bundle
            get() {
                // Both keys must match the argument names the detail destination reads.
                val result = Bundle()
                result.putString("mediaListToken", this.mediaListToken)
                result.putInt("position", this.position)
                return result
            }

        override fun toString(): String =
                "ActionMegaStackPickerToMegaStackDetail(mediaListToken=$mediaListToken, position=$position)"
    }

    /**
     * Carries only the file path, under "filePath".
     */
    private data class ToStackingFragmentAction(val filePath: String) : NavDirections {
        override val actionId: Int = ResourceIds.action_megaStackPicker_to_stackingFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("filePath", this.filePath)
                return result
            }

        override fun toString(): String =
                "ActionMegaStackPickerToStackingFragment(filePath=$filePath)"
    }

    /**
     * Same shape as the other task list actions, but it uses this picker's own action id.
     */
    private data class ToTaskListFragmentAction(val createType: Int) : NavDirections {
        override val actionId: Int = ResourceIds.action_megaStackPicker_to_taskListFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("createType", this.createType)
                return result
            }

        override fun toString(): String =
                "ActionMegaStackPickerToTaskListFragment(createType=$createType)"
    }

    companion object {
        @JvmStatic
        fun actionToMegaStackDetail(mediaListToken: String, position: Int): NavDirections =
                ToMegaStackDetailAction(mediaListToken, position)

        /**
         * ActionOnlyNavDirections carries the action id with an empty argument Bundle, so no
         * private class is needed for the guide.
         */
        @JvmStatic
        fun actionToStackGuideFragment(): NavDirections =
                ActionOnlyNavDirections(ResourceIds.action_megaStackPicker_to_stackGuideFragment)

        @JvmStatic
        fun actionToStackingFragment(filePath: String): NavDirections =
                ToStackingFragmentAction(filePath)

        @JvmStatic
        fun actionToTaskListFragment(createType: Int): NavDirections =
                ToTaskListFragmentAction(createType)
    }
}
