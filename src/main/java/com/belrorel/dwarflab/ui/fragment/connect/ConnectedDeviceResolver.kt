package com.belrorel.dwarflab.ui.fragment.connect

import unnamed.SourceType

/** The device a connection reached: how it was found, its model family and the BLE MTU, when known. */
data class ConnectedDevice(val source: SourceType?, val modelFamily: String?, val bleMtu: Int?)

object ConnectedDeviceResolver {
    fun resolve(source: SourceType?, modelFamily: String?, bleMtu: Int?): ConnectedDevice =
        ConnectedDevice(source, modelFamily, bleMtu)
}
