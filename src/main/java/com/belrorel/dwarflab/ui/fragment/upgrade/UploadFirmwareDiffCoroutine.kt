package com.belrorel.dwarflab.ui.fragment.upgrade

import com.belrorel.dwarflab.data.http.response.FirmVersionResp
import kotlinx.coroutines.delay
import unnamed.DataRepository
import unnamed.UpgradeError
import unnamed.AppLog
/**
 * Uploads the firmware diff file and reports the result code; exceptions either schedule a retry
 * by bumping the retry count or end in an Unknown failure.
 */
class UploadFirmwareDiffCoroutine(private val viewModel: OTAUpgradeViewModel) {
    suspend operator fun invoke() {
        val sn = viewModel.getSn()
        try {
            val (_, firmwareVersionResp) = viewModel.getFirmwareVersionData().value!!
            val firmwareInfo = (firmwareVersionResp!! as FirmVersionResp).getFirmwareInfo(sn, viewModel.getDeviceModel())
            firmwareInfo.toString()
            viewModel.getDownloadUrl()
            // With no download URL, an empty string is passed on.
            val downloadUrl = viewModel.getDownloadUrl() ?: ""
            val uploadResp = DataRepository.uploadFirmwareDiffFile(downloadUrl, firmwareInfo)
            AppLog.log("OTAUpgradeViewModel", "uploadFirmwareDiff 使用HTTP差分升级方案上传并升级结果:$uploadResp")
            viewModel.handleUploadResult(
                sn,
                uploadResp.code,
                UpgradeErrorMapper.decideFromCode(uploadResp.code)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.log("OTAUpgradeViewModel", "使用HTTP差分升级方案上传并升级 uploadFirmwareDiff Exception:$e")
            val message = e.message
            // An exception without a message always ends in failure, never a retry.
            if (message != null) {
                // Errors matching the retry keyword are always retried; others at most three times.
                if (!message.contains(viewModel.getRetryErrorKeyword())) {
                    if (viewModel.getRetryTimes() < 3) {
                        // Waits two seconds before counting the attempt.
                        delay(2000L)
                        viewModel.setRetryTimes(viewModel.getRetryTimes() + 1)
                        return
                    }
                } else {
                    delay(2000L)
                    viewModel.appendLog("uploadFirmwareDiff retryTimes:" + (viewModel.getRetryTimes() + 1))
                    viewModel.setRetryTimes(viewModel.getRetryTimes() + 1)
                    return
                }
            }
            // Reached for message-less errors and for non-keyword errors once three retries have
            // been counted.
            viewModel.handleUpgradeFailure(sn, UpgradeError.Unknown)
        }
    }
}
