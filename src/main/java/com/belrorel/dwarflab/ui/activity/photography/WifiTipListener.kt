/*
 * Handles the Wi-Fi tip dialog. Both buttons post false to tipShowingLive, and confirm then calls
 * confirmAndCapture with the Wi-Fi tip included and navigation requested.
 */
package com.belrorel.dwarflab.ui.activity.photography

import com.belrorel.dwarflab.ui.fragment.dialog.TipDialog

internal class WifiTipListener(
    private val viewModel: PhotographyViewModel,
    private val activity: PhotographyActivity
) :
    TipDialog.OnClickListener {
    override fun onCancel() {
        viewModel.tipShowingLive.postValue(false)
    }

    override fun onConfirm() {
        viewModel.tipShowingLive.postValue(false)
        // The flag is cleared through the constructor's viewModel, while capture goes through
        // activity.viewModel.
        activity.viewModel.confirmAndCapture(includeWifiTip = true, shouldNavigate = true)
    }
}
