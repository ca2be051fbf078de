/*
 * Runs the given callback immediately and synchronously, then returns.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

/**
 * 运行回调协程。
 */
internal suspend fun runCallbackCoroutine(callback: () -> Unit) {
    callback()
}
