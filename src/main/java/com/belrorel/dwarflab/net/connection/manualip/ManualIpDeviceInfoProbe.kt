package com.belrorel.dwarflab.net.connection.manualip

import com.belrorel.dwarflab.data.http.response.DeviceInfoResp

internal interface ManualIpDeviceInfoProbe {
    /**
     * Callers check the returned Result instead of catching exceptions.
     */
    suspend fun probe(ipAddress: String): Result<DeviceInfoResp>
}
