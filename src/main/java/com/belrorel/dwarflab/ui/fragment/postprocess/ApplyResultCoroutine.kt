/*
 * Applies a response to the view model: code 0 stores the JSON as the PanorProcess
 * adjustColorParam and reports true, while any other code reports the error and false.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.data.bean.task.PanorProcess
import com.belrorel.lib_base.data.bean.ApiResponse

fun applyResult(
    viewModel: PanoProcessPreviewVM,
    result: ApiResponse<Any>,
    json: String,
    finished:((Boolean)->Unit)?
){
    val code = result.code
    if(code == null || code != 0) {
        // A null code skips both the error report and the callback, so finished is never invoked.
        if(result.code != null) {

            viewModel.handleErrorMessage(result.code,result.msg)

            finished?.let { it(false) }

        }
    }else {
        val panorProcess: PanorProcess? = viewModel.panorProcess
        panorProcess?.adjustColorParam = json

        finished?.let { it(true) }
    }
}
