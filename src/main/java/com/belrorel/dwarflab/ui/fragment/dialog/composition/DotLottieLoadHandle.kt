/*
 * An internal handle whose only member aborts a running load.
 */
package com.belrorel.dwarflab.ui.fragment.dialog.composition

internal interface DotLottieLoadHandle {
    /** 取消当前正在执行的资源加载请求。 */
    fun cancel()
}
