package com.belrorel.dwarflab.ui.fragment.postprocess

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that runs the given callback in the scope it is started from. */
class CallbackInvoker(private val callback: () -> Unit) {
    /**
     * Exceptions thrown by the callback propagate to the calling coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        callback()
    }
}
