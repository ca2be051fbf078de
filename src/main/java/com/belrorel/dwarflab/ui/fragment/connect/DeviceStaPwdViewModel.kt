/*
 * View model for the password screen; its loadData does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import com.belrorel.lib_base.base.BaseViewModel

class DeviceStaPwdViewModel : BaseViewModel() {

    override fun loadData() {
    }
}
