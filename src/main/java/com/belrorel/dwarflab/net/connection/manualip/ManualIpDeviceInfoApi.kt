/*
 * Declares one suspending call that returns a device's DeviceInfoResp.
 */
package com.belrorel.dwarflab.net.connection.manualip

import com.belrorel.dwarflab.data.http.response.DeviceInfoResp

internal interface ManualIpDeviceInfoApi {
    suspend fun deviceInfo(): DeviceInfoResp
}
