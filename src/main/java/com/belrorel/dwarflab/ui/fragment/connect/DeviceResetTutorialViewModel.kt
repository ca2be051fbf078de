/*
 * A minimal view model for the reset tutorial, whose loadData does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import com.belrorel.lib_base.base.BaseViewModel

class DeviceResetTutorialViewModel :
    BaseViewModel() {
    override fun loadData() {
    }
}
