/*
 * Uploads the firmware file at path, with its md5, as a multipart request. The returned code,
 * together with the UpgradeErrorMapper decision for it, goes to the view model. On an exception it
 * waits two seconds and calls model.uploadFirmwareHttp again with retryTimes + 1. If neither retry
 * rule applies, or the exception has no message, it reports UploadFailed through
 * confirmUpgradeAfterFailure.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import java.io.File
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.DataRepository
import unnamed.UpgradeError
import unnamed.AppLog
internal class HttpUploadRetry(
    private val path: String,
    private val md5: String,
    private val model: OTAUpgradeViewModel,
) {
    suspend operator fun invoke() {
        try {
            val file = File(path)
            // The file is sent in the part named firmwareFileName as application/octet-stream,
            // next to a plain md5 form field.
            val result = DataRepository.uploadFirmware(
                MultipartBody.Part.createFormData(
                    "firmwareFileName", file.name,
                    file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                ),
                MultipartBody.Part.createFormData("md5", md5)
            )
            AppLog.log("OTAUpgradeViewModel", "新固件直接使用HTTP接口上传并升级结果:$result")
            model.handlePostUploadDecision(
                model.displayVersion,
                result.code,
                UpgradeErrorMapper.decide(result.code)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.log("OTAUpgradeViewModel", "新固件直接使用HTTP接口上传并升级 uploadFirmware Exception:$e")
            val message = e.message
            if (message != null) {
                // 异常信息包含重试关键字时不受次数限制重试，否则仅在重试次数小于 3 时重试
                if (message.contains(model.retryErrorKeyword)) {
                    delay(2000)
                    AppLog.log("OTAUpgradeViewModel", "uploadFirmware retryTimes:${model.retryTimes + 1}")
                    // Retries use model.firmwarePath rather than this instance's path, and fall
                    // back to an empty string when it is null.
                    model.uploadFirmwareHttp(
                        model.firmwarePath ?: "",
                        md5,
                        model.retryTimes + 1
                    )
                    return
                }
                // Example: with retryTimes 2 the upload is tried again as attempt 3; with
                // retryTimes 3 it falls through to the failure report.
                if (model.retryTimes < 3) {
                    delay(2000)
                    model.uploadFirmwareHttp(
                        model.firmwarePath ?: "",
                        md5,
                        model.retryTimes + 1
                    )
                    return
                }
            }
            model.confirmUpgradeAfterFailure(
                model.displayVersion,
                UpgradeError.UploadFailed
            )
        }
    }
}
