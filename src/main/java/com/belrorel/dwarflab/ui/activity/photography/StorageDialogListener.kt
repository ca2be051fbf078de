/*
 * Handles the storage dialog. The primary button records on the app instance that the storage tip
 * was dismissed, and the secondary button sets the AppConfig no-more-remind setting.
 */
package com.belrorel.dwarflab.ui.activity.photography

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.ui.fragment.dialog.StorageDialog

import unnamed.AppConfig

internal class StorageDialogListener : StorageDialog.OnClickListener {
    override fun onPrimaryClick() {
        App.instance().setStorageTipDismissed(true)
    }

    override fun onSecondaryClick() {
        AppConfig.setNoMoreRemind(true)
    }
}
