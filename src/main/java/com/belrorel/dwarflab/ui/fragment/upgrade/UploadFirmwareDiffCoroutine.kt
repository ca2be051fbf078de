package com.belrorel.dwarflab.ui.fragment.upgrade

import com.belrorel.dwarflab.data.http.response.FirmVersionResp
import kotlinx.coroutines.delay
import unnamed.DataRepository
import unnamed.UpgradeError
import unnamed.AppLog
/**
 * Uploads the firmware diff file and reports the result code; exceptions either start the upload
 * again with the retry count raised or end in an Unknown failure.
 */
class UploadFirmwareDiffCoroutine(private val viewModel: OTAUpgradeViewModel) {
    suspend operator fun invoke() {
        val sn = viewModel.displayVersion
        try {
            val (_, firmwareVersionResp) = viewModel.firmwareResponse.value!!
            val firmwareInfo = (firmwareVersionResp!! as FirmVersionResp).getFirmwareInfo(sn, viewModel.packageMode)
            firmwareInfo.toString()
            // The downloaded package is sent; with no local path, an empty string is passed on.
            val firmwarePath = viewModel.firmwarePath ?: ""
            val uploadResp = DataRepository.uploadFirmwareDiffFile(firmwarePath, firmwareInfo)
            AppLog.log("OTAUpgradeViewModel", "uploadFirmwareDiff 使用HTTP差分升级方案上传并升级结果:$uploadResp")
            viewModel.handlePostUploadDecision(
                sn,
                uploadResp.code,
                UpgradeErrorMapper.decideFallbackFromCode(uploadResp.code)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.log("OTAUpgradeViewModel", "使用HTTP差分升级方案上传并升级 uploadFirmwareDiff Exception:$e")
            val message = e.message
            // An exception without a message always ends in failure, never a retry.
            if (message != null) {
                // Errors matching the retry keyword are always retried; others at most three times.
                if (!message.contains(viewModel.retryErrorKeyword)) {
                    if (viewModel.retryTimes < 3) {
                        // Waits two seconds, then uploads again with the attempt counted.
                        delay(2000L)
                        viewModel.diffUpgradeViaHttp(viewModel.retryTimes + 1)
                        return
                    }
                } else {
                    delay(2000L)
                    AppLog.log("OTAUpgradeViewModel", "uploadFirmwareDiff retryTimes:" + (viewModel.retryTimes + 1))
                    viewModel.diffUpgradeViaHttp(viewModel.retryTimes + 1)
                    return
                }
            }
            // Reached for message-less errors and for non-keyword errors once three retries have
            // been counted.
            viewModel.confirmUpgradeAfterFailure(sn, UpgradeError.Unknown)
        }
    }
}
