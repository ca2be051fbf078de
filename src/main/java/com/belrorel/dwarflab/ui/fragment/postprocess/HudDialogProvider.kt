/*
 * Returns the shared StatusHUDDialog instance on every call instead of building a new dialog.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog

internal object HudDialogProvider : () -> StatusHUDDialog {
    override fun invoke(): StatusHUDDialog {
        return StatusHUDDialog.instance
    }
}
