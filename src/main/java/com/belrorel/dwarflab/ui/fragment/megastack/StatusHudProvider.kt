/*
 * Builds a new status HUD dialog each time it is invoked; the companion holds one shared provider.
 */
package com.belrorel.dwarflab.ui.fragment.megastack

import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog

class StatusHudProvider : Function0<StatusHUDDialog> {
    override fun invoke(): StatusHUDDialog {
        return StatusHUDDialog.createInstance()
    }

    companion object {
        val instance = StatusHudProvider()
    }
}
