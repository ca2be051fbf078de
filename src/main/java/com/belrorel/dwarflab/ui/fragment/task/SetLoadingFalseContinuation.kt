package com.belrorel.dwarflab.ui.fragment.task

/**
 * Coroutine body that passes false to the callback, if there is one.
 */
class SetLoadingFalseContinuation(
    private val callback: ((Boolean) -> Unit)?
) {
    /**
     * A null result means no callback ran; Unit means false was delivered.
     */
    fun invokeSuspend(): Unit? {
        return callback?.invoke(false)
    }
}
