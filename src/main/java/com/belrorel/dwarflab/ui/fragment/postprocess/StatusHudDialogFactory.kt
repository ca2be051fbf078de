/*
 * Creates a new StatusHUDDialog through createInstance each time it is invoked.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import kotlin.jvm.functions.Function0

object StatusHudDialogFactory : Function0<StatusHUDDialog> {
    override fun invoke(): StatusHUDDialog = StatusHUDDialog.createInstance()
}
