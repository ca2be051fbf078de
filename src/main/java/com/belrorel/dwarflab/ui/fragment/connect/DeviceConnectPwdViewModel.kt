/*
 * Backs the password page; loadData loads nothing.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import com.belrorel.lib_base.base.BaseViewModel

/**
 * 设备连接密码 ViewModel
 */
class DeviceConnectPwdViewModel : BaseViewModel() {
    override fun loadData() {

    }
}
