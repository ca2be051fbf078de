/*
 * Submits a processing request for the view model's current task, sending the process type and the
 * photo's preprocess type as a Gson-serialized ProcessParam. A response posts converted results
 * when present, then hides the progress state. It then reports a successful submit for code 0, or
 * shows the view model's error message for any other code. Exceptions are mapped by their message
 * text onto InternetUnavailable or UploadFailed.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.task.ProcessParam
import com.belrorel.dwarflab.net.NetApi
import com.google.gson.Gson
import unnamed.ResultPair
import unnamed.ServiceLocator
import unnamed.AppLog
class SubmitProcessRequest(
    private val mediaItemInfo: MediaItemInfo,
    private val viewModel: AstroProcessPreviewVM,
    private val processType: Int,
) {

    @Suppress("IMPLICIT_CAST_TO_ANY")
    suspend fun execute() {
        try {
            val loginToken = App.Companion.instance().loginState().value?.token() ?: ""
            val photoPreprocessType = mediaItemInfo.preProcessType
            val api = ServiceLocator.instance.create(NetApi::class.java)
            val result = api.photoProcessOrigSubmit(
                loginToken, viewModel.getTaskId(), Gson().toJson(
                    ProcessParam(processType, photoPreprocessType)
                )
            )
            AppLog.debug("AstroProcessPreviewVM", "photoProcessOrigSubmit request code:${result.code}," + "result: ${result.data}")
            // Results are posted only when the code is 0 and data is present; a code of 0 with
            // null data still reports success below, without new results.
            if (result.code == 0 && result.data != null) {
                val requestParam = viewModel.toProcessResults(result.data!!)
                viewModel.processResults().postValue(requestParam)
            }
            // Hide is posted for every returned response, whatever its code, but not when the call
            // throws.
            viewModel.processState().postValue(AstroProcessPreviewVM.ProcessState.Hide)

            when (result.code) {
                0 -> {
                    viewModel.submitResult().postValue(ResultPair(true, 1))
                }

                else -> {
                    // A null code shows no message at all.
                    result.code?.let { code ->
                        viewModel.showMessage(
                            viewModel.errorMessage(code)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.debug("AstroProcessPreviewVM", "photoProcessOrigSubmit exception: ${e.message}")
            val msg = e.message
            // A null or empty message cannot be matched against known texts, so it is treated as a
            // generic upload failure.
            if (msg.isNullOrEmpty()) {
                viewModel.processState().postValue(AstroProcessPreviewVM.ProcessState.UploadFailed)
            } else {
                // Both matched texts come from failed host lookups or connections and map to
                // InternetUnavailable; any other text maps to UploadFailed.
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
