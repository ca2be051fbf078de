/*
 * Handles the connect tip dialog. Either button clears loadingShown, and only confirm then calls
 * onConnectTipConfirmed on the view model.
 */
package com.belrorel.dwarflab.ui.activity.photography

import com.belrorel.dwarflab.ui.fragment.dialog.TipDialog

internal class ConnectTipListener(private val activity: PhotographyActivity) : TipDialog.OnClickListener {
    override fun onCancel() {
        activity.viewModel.loadingShown = false
    }

    override fun onConfirm() {
        activity.viewModel.loadingShown = false
        activity.viewModel.onConnectTipConfirmed()
    }
}
