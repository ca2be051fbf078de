/*
 * View model for the manual connect screen; it loads no data.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import com.belrorel.lib_base.base.BaseViewModel

class DeviceConnectManualViewModel : BaseViewModel() {
    override fun loadData() {
    }
}
