/*
 * Carries the inputs of one log upload as a data class: six required fields, plus optional images,
 * a video or its failure message, and a cached device log with its info, timestamp and SSID.
 */
package unnamed

import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import com.belrorel.dwarflab.entity.LogInfoBean

data class LogUploadParams(
    val deviceInfo: DeviceInfoResp?,
    val type: Int,
    val email: String,
    val description: String,
    val date: String,
    val fwVersion: String,
    val imagePaths: List<String> = emptyList(),
    val videoPath: String? = null,
    val videoFailureMessage: String? = null,
    val cachedDeviceLogPath: String? = null,
    val cachedDeviceLogInfo: LogInfoBean? = null,
    val cachedDeviceLogTimestampMs: Long? = null,
    val cachedDeviceLogSsid: String? = null
)
