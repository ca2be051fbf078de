/*
 * Forwards the tip dialog's confirm click to an optional callback, and cancel does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.ui.fragment.dialog.TipDialog

class TipDialogClickListener(
    private val callback: (() -> Unit)?
) : TipDialog.OnClickListener {
    override fun onConfirm() {
        callback?.invoke()
    }

    override fun onCancel() {}
}
