/*
 * Handles the disconnect tip dialog. Both buttons post false to captureStateLiveData, and confirm
 * also calls startDarkFrameWithParams.
 */
package com.belrorel.dwarflab.ui.activity.photography

import com.belrorel.dwarflab.ui.fragment.dialog.TipDialog

internal class DisconnectTipListener(private val activity: PhotographyActivity) :
    TipDialog.OnClickListener {
    override fun onCancel() {
        activity.viewModel.captureStateLiveData.postValue(false)
    }

    override fun onConfirm() {
        // postValue queues the update for the main thread, so observers may see false after
        // startDarkFrameWithParams has already begun.
        activity.viewModel.captureStateLiveData.postValue(false)
        activity.viewModel.startDarkFrameWithParams()
    }
}
