package com.belrorel.dwarflab.ui.fragment.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import unnamed.DialogType

/** The queued dialogs (one per [DialogType], tagged with its name) take precedence over others. */
object PriorityDialogs {

    /** Whether one of the queued dialogs is on screen in the activity. */
    @JvmStatic
    fun isDialogShown(activity: FragmentActivity): Boolean =
        DialogType.entries.any { type ->
            (activity.supportFragmentManager.findFragmentByTag(type.name) as? DialogFragment)
                ?.dialog?.isShowing == true
        }
}
