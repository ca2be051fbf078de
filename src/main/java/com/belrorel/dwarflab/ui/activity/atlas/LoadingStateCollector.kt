/*
 * Receives each state from the app-wide loading flow collected in collectLoadingFlowCoroutine and
 * drives the activity's goto dialog and view model.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import kotlinx.coroutines.flow.FlowCollector
import unnamed.dismissDialogSafely

/**
 * 值为 false 时关闭对话框并发布结果 -1，值为 true 时刷新 [AtlasViewModel]。
 */
class LoadingStateCollector(
    val activity: AtlasActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            dismissDialogSafely(activity.gotoDialog)
            // postValue delivers the -1 to observers later on the main thread, not inside this
            // emit call.
            activity.viewModel.resultLiveData.postValue(-1)
        } else {
            activity.viewModel.refresh()
        }
    }
}
