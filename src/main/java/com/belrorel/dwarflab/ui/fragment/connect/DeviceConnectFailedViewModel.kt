/*
 * Holds no state and loads nothing; the failed screen reads the shared connect view model instead.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import com.belrorel.lib_base.base.BaseViewModel

class DeviceConnectFailedViewModel : BaseViewModel() {
    override fun loadData() {
    }
}
