/*
 * Backs the success page; loadData loads nothing and keeps no state.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import com.belrorel.lib_base.base.BaseViewModel

class DeviceConnectSuccessViewModel : BaseViewModel() {
    override fun loadData() {

    }
}
