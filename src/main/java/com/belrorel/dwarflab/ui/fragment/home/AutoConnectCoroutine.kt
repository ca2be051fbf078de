/*
 * Logs the given SSID and asks the view model to start its WebSocket connection; run performs no
 * other checks.
 */
package com.belrorel.dwarflab.ui.fragment.home

import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel
import unnamed.AppLog
class AutoConnectCoroutine(
    private val ssid: String,
    private val viewModel: DeviceConnectViewModel,
) {
    fun run() {
        AppLog.log("HomeFragment", "用户手动连上 $ssid, 首页发起 WebSocket 连接")
        viewModel.startWebSocketConnect()
    }

}
