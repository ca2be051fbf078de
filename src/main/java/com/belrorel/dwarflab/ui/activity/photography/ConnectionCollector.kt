/*
 * Handles connection events: when connected it logs, requests tele, extra and wide parameters from
 * the view model, then refreshes state; when disconnected it sets both connect state and status
 * flow to -1.
 */
package com.belrorel.dwarflab.ui.activity.photography

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppLog
/**
 * 连接事件收集器
 */
class ConnectionCollector(private val model: PhotographyViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleConnection(value)
    }

    private suspend fun handleConnection(connected: Boolean) {
        if (connected) {
            model.getLogTag().let {
                AppLog.d(it, "收到已连接设备LiveDataBus消息")
            }

            model.requestAllTeleParams()
            model.requestExtraParams()
            model.requestWideParams()

            // Called only after all three parameter requests have been issued.
            model.refreshState()
        } else {
            model.getConnectState().value = -1
            model.getStatusFlow().value = -1
        }
    }
}
