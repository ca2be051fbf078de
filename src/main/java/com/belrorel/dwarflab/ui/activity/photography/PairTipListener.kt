/*
 * Handles the pairing tip dialog. Both buttons clear captureConfirmPending, and only confirm then
 * calls handleCaptureStart, so the flag is already false when that call runs.
 */
package com.belrorel.dwarflab.ui.activity.photography

import com.belrorel.dwarflab.ui.fragment.dialog.TipDialog

internal class PairTipListener(private val activity: PhotographyActivity) : TipDialog.OnClickListener {
    override fun onCancel() {
        activity.viewModel.captureConfirmPending = false
    }

    override fun onConfirm() {
        activity.viewModel.captureConfirmPending = false
        activity.viewModel.handleCaptureStart()
    }
}
