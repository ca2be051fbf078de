/*
 * Handles the mode reminder dialog for a given DarkFrameResult. Both buttons post a copy of it to
 * darkFrameResultLive with the same entity and false. The positive button also calls
 * setModeReminderDisabled(true) before posting.
 */
package com.belrorel.dwarflab.ui.activity.photography

import com.belrorel.dwarflab.ui.fragment.dialog.NoMoreRemindersDialog

import unnamed.AstroSettings
import unnamed.DarkFrameResult

internal class ModeReminderListener(
    private val activity: PhotographyActivity,
    private val darkFrameResult: DarkFrameResult
) :
    NoMoreRemindersDialog.OnClickListener {
    override fun onNegativeClick() {
        // The result's own second value is discarded here and always replaced by false.
        activity.viewModel.darkFrameResultLive.postValue(
            DarkFrameResult(
                darkFrameResult.entity,
                false
            )
        )
    }

    override fun onPositiveClick() {
        AstroSettings.setModeReminderDisabled(true)
        activity.viewModel.darkFrameResultLive.postValue(
            DarkFrameResult(
                darkFrameResult.entity,
                false
            )
        )
    }
}
