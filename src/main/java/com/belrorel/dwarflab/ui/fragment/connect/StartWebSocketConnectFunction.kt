/*
 * Wraps the model's startWebSocketConnect as a plain () -> Unit function value.
 */
package com.belrorel.dwarflab.ui.fragment.connect

class StartWebSocketConnectFunction(private val receiver: DeviceConnectViewModel) : () -> Unit {
    override fun invoke() {
        receiver.startWebSocketConnect()
    }
}
