/*
 * Fetches firmware update details for one device and writes them onto the given
 * OTAUpgradeViewModel. fetch builds the device version string and the app version name with spaces
 * removed, and sends them with the final update id to requestFirmwareInfo. It then fills in the
 * model's file name, target version, download link, size and local path, and posts the response
 * through two LiveData streams. Failures post an error UI state, and the finally block clears
 * isGettingFirmwareVersion however fetch ends.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import android.os.Environment
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.FwVersion
import com.belrorel.dwarflab.data.http.response.FirmVersionResp
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import java.io.File
import unnamed.ApiResult
import unnamed.AppInfo
import unnamed.NetworkManagerHolder
import unnamed.UpgradeError
import unnamed.AppLog
internal class FirmwareVersionFetcher(
    private val firmwareVersionContext: FwVersion,
    private val model: OTAUpgradeViewModel,
    private val isCheckNet: Boolean
) {

    suspend fun fetch() {
        try {
            val fwVersion = firmwareVersionContext
            val deviceId = fwVersion.deviceId
            val finalUpdateId = fwVersion.finalUpdateId
            // The same deviceId == 1 flag is passed again when building upgradeVersion, so both
            // version strings use the same form.
            val sn = fwVersion.getVersionString(deviceId == 1)
            val version = AppInfo.getVersionName(App.getContext()).replace(" ", "")
            try {
                val firmVersionResult = requestFirmwareInfo(version, finalUpdateId, sn)
                AppLog.info("OTAUpgradeViewModel", "getFirmwareVersion firmVersionResult:$firmVersionResult")
                model.fileName = firmVersionResult.fileName
                model.upgradeVersion = firmVersionResult.toFwVersion()
                    .getVersionString(deviceId == 1)
                model.firmwareUrl = firmVersionResult.link
                model.fileSize = firmVersionResult.fileSizeStr
                // When no full upgrade is needed, the link and size come from fileDiff instead. If
                // fileDiff is null, firmwareUrl becomes null, the !! below throws, and the inner
                // catch posts RequestException.
                if (!model.needsFullUpgrade(firmVersionResult)) {
                    model.firmwareUrl = firmVersionResult.fileDiff?.link
                    model.fileSize = firmVersionResult.fileDiff?.fileSizeStr ?: ""
                }
                val filePath = model.firmwareUrl!!
                // The last non-empty path segment of the download link is used as the file name
                val segments = filePath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // For a link ending in /fw/v2.bin/, split gives a trailing empty piece, which is
                // dropped, so fileName is v2.bin.
                val fileName = segments[segments.size - 1]
                if (model.fileName.isNullOrEmpty()) {
                    model.fileName = fileName
                }
                // The local path always uses the name taken from the link, even when the response
                // supplied its own fileName.
                model.firmwarePath =
                    App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
                        .absolutePath + File.separator + fileName

                App.getAppViewModel().getFwVersionLiveData()
                    .postValue(firmVersionResult.toFwVersion())
                // isCheckNet travels with the response so observers can tell which kind of check
                // produced it.
                model.firmwareResponse.postValue(
                    Pair(
                        isCheckNet,
                        firmVersionResult
                    )
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                AppLog.error("OTAUpgradeViewModel", "getFirmwareVersion error:" + e.message)
                // This catch takes every Throwable from the request and its processing, and posts
                // RequestException whatever isCheckNet is.
                model.postUiState(
                    OTAUpgradeViewModel.UpgradeUiState.UpgradeResult(
                        ApiResult.OutcomeError(
                            UpgradeError.RequestException
                        )
                    )
                )
            }
        } catch (e: Exception) {
            AppLog.error("OTAUpgradeViewModel", "getFirmwareVersion Exception:" + e.message)
            e.printStackTrace()
            // Errors raised before the request, while reading version data, reach the UI only when
            // isCheckNet is true; otherwise they are only logged.
            if (isCheckNet) {
                model.postUiState(
                    OTAUpgradeViewModel.UpgradeUiState.UpgradeResult(
                        ApiResult.OutcomeError(
                            UpgradeError.CheckVersionFailed
                        )
                    )
                )
            }
        } finally {
            model.isGettingFirmwareVersion = false
        }
    }

    /**
     * Tries the recommended network entry first, then every bound entry, and finally the default one.
     */
    private suspend fun requestFirmwareInfo(
        version: String,
        finalUpdateId: Int,
        sn: String
    ): FirmVersionResp {
        return NetworkManagerHolder.networkManager.tryAll(true) { netHttpApi: NetHttpApi ->
            netHttpApi.getFirmwareUpdateInfo(
                version,
                finalUpdateId,
                sn
            )
        }
    }
}
