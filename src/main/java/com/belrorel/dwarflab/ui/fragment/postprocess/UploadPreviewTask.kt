/*
 * Uploads a media item's local JPEG preview and registers it for post-processing with the chosen
 * process type, reporting progress through the view model's LiveData. It first requests a bucket
 * token, then uploads the file with that token, then calls the upload-preview endpoint with the
 * bucket key and the item's metadata. Each step runs only if the one before succeeded. Every exit,
 * including exceptions, posts a process state, so the screen always leaves its progress state.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.task.ProcessParam
import com.belrorel.dwarflab.net.NetApi
import com.google.gson.Gson
import java.io.File
import unnamed.BucketUploader
import unnamed.Md5Util
import unnamed.ResultPair
import unnamed.ServiceLocator
import unnamed.AppLog
class UploadPreviewTask(
    private val mediaItemInfo: MediaItemInfo,
    private val vm: AstroProcessPreviewVM,
    private val processType: Int, //  预览图后期处理模型
) {
    suspend operator fun invoke() {
        try {
            //  本地jpeg路径
            val localJpegFile = mediaItemInfo.getLocalJpegFilePath()
            //  用户id
            val userId = App.Companion.instance().loginInfo().value?.userId() ?: ""
            // A stored MD5 is used when present; otherwise the local FITS file is hashed, and a
            // read failure falls to the catch below.
            val fitsMd5 = mediaItemInfo.validateMd5 ?: Md5Util.fileMd5(File(mediaItemInfo.getLocalFitsFilePath()))
            val preProcessType = mediaItemInfo.preProcessType

            val netApi = ServiceLocator.Companion.create(NetApi::class.java)

            //  请求s3桶令牌
            val response = netApi.getS3Token(userId, 1101)
            AppLog.log("AstroProcessPreviewVM", "getS3Token response: $response")
            if (response.code == 0) {
                // A zero code with no token data ends the task as an upload failure.
                val bucketTokenBean = response.data ?: run {
                    vm.processState().postValue(AstroProcessPreviewVM.ProcessState.UploadFailed)
                    return
                }
                // The match is exact and case-sensitive, so any other value uploads through the
                // non-COS path.
                val isCos: Boolean = bucketTokenBean.from == "COS"
                val result = BucketUploader.uploadFile(
                    localJpegFile,
                    bucketTokenBean,
                    isCos
                )
                AppLog.log("AstroProcessPreviewVM", "uploadJpeg result: $result")
                // Written as == true so that both false and a null result fall through to
                // UploadFailed.
                if (result == true) {
                    // The key is the token's prefix plus the file name after the last slash, e.g.
                    // prefix "p/" and "/a/b/img.jpg" give "p/img.jpg". A path without a slash
                    // gives -1 here, so the whole path is appended.
                    val s = localJpegFile.lastIndexOf('/')
                    val keyName =
                        bucketTokenBean.bucketKeyPrefix + localJpegFile.substring(s + 1)
                    val from = bucketTokenBean.from
                    val bucket = bucketTokenBean.bucket
                    // Sent as an empty string when the item has no upload info.
                    val fitsName = mediaItemInfo.uploadInfo?.stackedFitsName ?: ""
                    val imageId = 0
                    // The process type from the constructor and the item's pre-process type are
                    // serialized together as one JSON parameter.
                    val paramJson = Gson().toJson(
                        ProcessParam(processType, preProcessType)
                    )
                    val picName = mediaItemInfo.detailTargetName ?: ""
                    val sourceInfoJson = Gson().toJson(
                        mediaItemInfo.deviceInfo
                    )
                    // The item's own device id wins; otherwise the app's current device id is
                    // used, which may itself be null.
                    val deviceId = mediaItemInfo.deviceInfo?.deviceId ?: App.Companion.instance().currentDeviceId().value
                    //  图片扩展字段
                    val imageExtensionInfo = Gson().toJson(
                        mediaItemInfo.imageExtensionInfo
                    )

                    //  请求接口
                    val uploadResult = netApi.uploadPreview(
                        userId,
                        from,
                        bucket,
                        keyName,
                        fitsName,
                        fitsMd5,
                        paramJson,
                        imageId,
                        picName,
                        sourceInfoJson,
                        deviceId,
                        imageExtensionInfo
                    )
                    AppLog.log("AstroProcessPreviewVM", "uploadPreview result: $uploadResult")
                    if (uploadResult.code == 0) {
                        // Success sets the uploaded flag before posting the result pair, so
                        // observers of both see a consistent order.
                        vm.previewUploaded().postValue(true)
                        vm.processResult().postValue(
                            ResultPair(
                                true,
                                1
                            )
                        )
                    } else {
                        // A failure with a null code shows no toast but still hides the progress
                        // state below.
                        uploadResult.code?.let {
                            vm.showToast(vm.errorMessage(it))
                        }
                    }
                    // Hide is posted whether the register call succeeded or not; only the bucket
                    // upload and token steps post UploadFailed.
                    vm.processState().postValue(AstroProcessPreviewVM.ProcessState.Hide)
                    return
                }
                vm.processState().postValue(AstroProcessPreviewVM.ProcessState.UploadFailed)
                return
            }
            // A non-zero token code shows a toast and hides the progress state.
            response.code?.let {
                vm.showToast(vm.errorMessage(it))
            }
            vm.processState().postValue(AstroProcessPreviewVM.ProcessState.Hide)
        } catch (ex: Exception) {
            AppLog.log("AstroProcessPreviewVM", "preloadFile Exception:${ex.message}")
            // Failures are sorted by message text, and an empty or null message is checked first.
            // Host-resolution and connection failures become InternetUnavailable, and everything
            // else becomes UploadFailed.
            when {
                ex.message.isNullOrEmpty() -> {
                    vm.processState().postValue(AstroProcessPreviewVM.ProcessState.UploadFailed)
                }
                ex.message?.contains("No address associated with hostname") == true -> {
                    vm.processState().postValue(AstroProcessPreviewVM.ProcessState.InternetUnavailable)
                }
                ex.message?.contains("Failed to connect to") == true -> {
                    vm.processState().postValue(AstroProcessPreviewVM.ProcessState.InternetUnavailable)
                }
                else -> {
                    vm.processState().postValue(AstroProcessPreviewVM.ProcessState.UploadFailed)
                }
            }
        }
    }

}
