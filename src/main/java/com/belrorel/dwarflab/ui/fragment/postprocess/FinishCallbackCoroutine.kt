/*
 * Reports failure by passing false to an optional callback, if present.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

class FinishCallbackCoroutine(
    private val finished: ((Boolean) -> Unit)?
) {

    fun execute() {
        finished?.invoke(false)

    }

}
