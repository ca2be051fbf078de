package com.belrorel.dwarflab.ui.fragment.preview

import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog

/**
 * Tip dialog listener that does nothing on confirm or cancel.
 */
class NoOpTipListener : BottomTipDialog.OnClickListener {
    /**
     * Both callbacks are empty, so neither button triggers any further action.
     */
    override fun onConfirm() {}
    override fun onCancel() {}
}
