/*
 * Tip dialog listener: confirming marks the tip as shown in AstroSettings, and cancelling does
 * nothing.
 */
package com.belrorel.dwarflab.ui.activity.photography

import com.belrorel.dwarflab.ui.fragment.dialog.TipDialog

import unnamed.AstroSettings

class TipClickListener : TipDialog.OnClickListener {
    override fun onConfirm() {
        AstroSettings.setTipShown(true)
    }
    override fun onCancel() {}
}
