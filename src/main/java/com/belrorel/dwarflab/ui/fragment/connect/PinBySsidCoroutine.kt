/*
 * Calls the pin service's pinBySsid for the given ssid with an always-true predicate, then logs
 * the result.
 */
package com.belrorel.dwarflab.ui.fragment.connect
import unnamed.ServiceLocator
import unnamed.AppLog
class PinBySsidCoroutine(private val ssid: String) {
     suspend fun run() {
        val result = ServiceLocator.pin.pinBySsid(ssid, SsidPinPredicateCoroutine())
        AppLog.log("DeviceConnectViewModel", "startWebSocketConnect pinBySsid result $result")
    }
}
