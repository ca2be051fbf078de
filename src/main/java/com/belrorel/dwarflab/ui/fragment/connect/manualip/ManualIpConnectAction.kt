/*
 * Contract for connecting to an entered IP address while suspended, with an untyped result.
 */
package com.belrorel.dwarflab.ui.fragment.connect.manualip

interface ManualIpConnectAction {
    suspend fun connect(inputIpAddress: String): Any?
}
