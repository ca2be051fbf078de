package com.belrorel.dwarflab.ui.fragment.task

/**
 * Coroutine body that passes true to the callback, if there is one.
 */
class SetLoadingTrueContinuation(
    private val callback: ((Boolean) -> Unit)?
) {
    /**
     * Returns null and does nothing when no callback was given, otherwise Unit.
     */
    fun invokeSuspend(): Unit? {
        return callback?.invoke(true)
    }
}
