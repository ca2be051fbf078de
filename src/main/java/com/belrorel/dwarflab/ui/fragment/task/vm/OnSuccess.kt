/*
 * Calls the optional callback with a first flag of true and a second flag of false; the scope is
 * unused.
 */
package com.belrorel.dwarflab.ui.fragment.task.vm

import kotlinx.coroutines.CoroutineScope

class OnSuccess(private val finished: ((Boolean, Boolean) -> Unit)?) {
    operator fun invoke(scope: CoroutineScope) {
        finished?.invoke(true, false)
    }
}
