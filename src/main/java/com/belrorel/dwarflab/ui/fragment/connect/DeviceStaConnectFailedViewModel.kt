/*
 * View model for the STA failure screen; its loadData does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import com.belrorel.lib_base.base.BaseViewModel

class DeviceStaConnectFailedViewModel  : BaseViewModel() {
    override fun loadData() {
    }
}
