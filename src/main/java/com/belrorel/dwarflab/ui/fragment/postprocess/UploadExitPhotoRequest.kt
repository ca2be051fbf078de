/*
 * Registers a photo with the server by its MD5, sending the process parameters and the photo's
 * device info as JSON, and receives a processing task. A successful response with data stores the
 * returned task id in the view model, where SubmitProcessRequest later reads it through getTaskId,
 * and posts the converted results. The progress state is then hidden, and success or the code's
 * error message is reported. Exceptions other than cancellation are mapped onto
 * InternetUnavailable or UploadFailed by their message text.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.task.ProcessParam
import com.belrorel.dwarflab.net.NetApi
import com.google.gson.Gson
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import unnamed.Md5Util
import unnamed.ResultPair
import unnamed.ServiceLocator
import unnamed.AppLog
class UploadExitPhotoRequest(
    private val mediaItemInfo: MediaItemInfo,
    private val viewModel: AstroProcessPreviewVM,
    private val processType: Int,
) {

    @Suppress("IMPLICIT_CAST_TO_ANY")
    suspend fun execute() {
        try {
            val loginToken = App.Companion.instance().loginState().value?.token() ?: ""
            val email = App.Companion.instance().loginState().value?.email() ?: ""
            // The stored MD5 is preferred; only when it is null is the hash computed by reading
            // the local FITS file, and any failure there lands in the generic catch below.
            val photoMd5 = mediaItemInfo.validateMd5 ?: Md5Util.fileMd5(
                File(mediaItemInfo.getLocalFitsFilePath())
            )
            val photoPreprocessType = mediaItemInfo.preProcessType

            val api = ServiceLocator.instance.create(NetApi::class.java)
            AppLog.debug("AstroProcessPreviewVM", "uploadExitPhoto photoMd5: ${photoMd5}," + " processParam: ${
                    Gson().toJson(ProcessParam(processType))
                }")
            val result = api.uploadExitPhoto(
                loginToken, photoMd5, Gson().toJson(
                    ProcessParam(processType, photoPreprocessType)
                ), 0, Gson().toJson(mediaItemInfo.deviceInfo)
            )
            AppLog.debug("AstroProcessPreviewVM", "uploadExitPhoto result: $result")

            if (result.code == 0 && result.data != null) {
                // The task id is stored before the results are posted, so it is already in place
                // when observers receive the new results.
                viewModel.setTaskId(result.data!!.id)
                val param = viewModel.toProcessResults(result.data!!)
                viewModel.processResults().postValue(param)
            }
            viewModel.processState().postValue(AstroProcessPreviewVM.ProcessState.Hide)
            when (result.code) {
                0 -> {
                    viewModel.submitResult().postValue(ResultPair(true, 1))
                }

                else -> {
                    result.code?.let { code ->
                        viewModel.showMessage(
                            viewModel.errorMessage(code)
                        )
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.debug("AstroProcessPreviewVM", "uploadExitPhoto exception: ${e.message}")
            val msg = e.message
            // The mapping matches the submit request: a null or empty message gives UploadFailed,
            // while host lookup and connection texts give InternetUnavailable.
            if (msg.isNullOrEmpty()) {
                viewModel.processState().postValue(AstroProcessPreviewVM.ProcessState.UploadFailed)
            } else {
                if (msg.contains("No address associated with hostname")) {
                    viewModel.processState().postValue(AstroProcessPreviewVM.ProcessState.InternetUnavailable)
                } else if (msg.contains("Failed to connect to")) {
                    viewModel.processState().postValue(AstroProcessPreviewVM.ProcessState.InternetUnavailable)
                } else {
                    viewModel.processState().postValue(AstroProcessPreviewVM.ProcessState.UploadFailed)
                }
            }
        }
    }
}
