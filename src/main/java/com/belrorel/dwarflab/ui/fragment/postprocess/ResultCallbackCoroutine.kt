package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.lib_base.data.bean.ApiResponse

class ResultCallbackCoroutine(
    private val result: ApiResponse<*>,
    private val finished: ((Boolean) -> Unit)?,
    private val vm: PanoProcessPreviewVM
) {

    fun execute() {
        // Code 0 reports success. Any other non-null code goes to the view model before failure is
        // reported.
        if (result.code == 0) {
            finished?.invoke(true)
        } else {
            // A response without a code is ignored; only coded errors are reported
            if (result.code != null) {
                vm.handleErrorMessage(result.code, result.msg)
                finished?.invoke(false)
            }

        }
    }

}
