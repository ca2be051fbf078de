/*
 * Declares a suspending check of an IP address that yields a DeviceInfoResult.
 */
package com.belrorel.dwarflab.net.connection.manualip

internal interface ManualIpDeviceInfoProbe {
    suspend fun probe(ipAddress: String): ManualIpModeResolver.DeviceInfoResult
}
