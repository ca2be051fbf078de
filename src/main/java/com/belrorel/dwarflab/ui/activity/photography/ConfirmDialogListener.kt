/*
 * Click handler for a ConfirmTipDialog; its confirm action does nothing.
 */
package com.belrorel.dwarflab.ui.activity.photography

import com.belrorel.lib_base.widgets.dialog.ConfirmTipDialog

internal class ConfirmDialogListener : ConfirmTipDialog.OnClickListener {
    override fun onClick() {
    }
}
