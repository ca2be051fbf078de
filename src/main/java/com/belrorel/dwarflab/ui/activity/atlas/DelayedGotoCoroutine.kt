/*
 * Hands the goto button to disableForDelay with 2000 ms when isDelay is true or 0 ms otherwise,
 * plus a block running GotoCaptureCoroutine with the same bean and EQ flag.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import unnamed.disableForDelay

private suspend fun AtlasActivity.DelayedGotoCoroutine(
    isDelay: Boolean,
    bean: AtlasGotoTodoBean?,
    isShowEQMode: Boolean
) {
    val delayMs = if (isDelay) 2000L else 0L
    // appCompatImageViewShare is the goto button (iv_star_goto).
    binding.appCompatImageViewShare.disableForDelay(delayMs) {
        GotoCaptureCoroutine(
            bean = bean,
            isShowEQMode = isShowEQMode
        )
    }
}
