/*
 * View model for the password-retry screen; it loads no data.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import com.belrorel.lib_base.base.BaseViewModel

class DeviceConnectPwdErrorAgainViewModel : BaseViewModel() {
    override fun loadData() {
    }
}
