/*
 * Calls switchNdFilters with the given index; only on success does it ask NdTipPromptPolicy
 * whether the normal wait prompt is required and pass that to the callback.
 */
package com.belrorel.dwarflab.ui.activity.capture

import unnamed.NdTipPromptPolicy

/**
* 模式切换任务封装。
*/
class SwitchToModeJob(
    private val activity: CaptureActivity,
    private val index: Int, // 目标nd 滤镜索引
    private val switchModeOnlyCallback: ((Boolean) -> Unit)?
) {
    suspend fun execute() {
        val vm = activity.viewModel

        val result = vm.switchNdFilters(index)
        if (result) {
            val waitPromptType = NdTipPromptPolicy.instance.requiresPrompt(NdTipPromptPolicy.instance.normalWaitPrompt())
            // A null callback skips the report, and a failed switch invokes nothing.
            switchModeOnlyCallback?.invoke(waitPromptType)
        }
    }
}
