/*
 * Confirm-dialog click listener that pops navigation back to the device destination.
 */
package com.belrorel.dwarflab.ui.fragment.megastack

import androidx.navigation.fragment.findNavController
import com.belrorel.lib_base.widgets.dialog.ConfirmTipDialog
import unnamed.R

class NavigateToDeviceListener(private val fragment: MegaStackingFragment) :
    ConfirmTipDialog.OnClickListener {
    override fun onClick() {
        // Passing false keeps the device destination itself on the back stack.
        fragment.findNavController().popBackStack(R.id.navigation_device, false)
    }
}
