/*
 * Turns a caught error into a call to the optional callback with a first flag of false; the scope
 * argument is not read.
 */
package com.belrorel.dwarflab.ui.fragment.task.vm

import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.utils.isServerOkCode
import kotlinx.coroutines.CoroutineScope

class OnFailure(private val e: Throwable, private val finished: ((Boolean, Boolean) -> Unit)?) {
    operator fun invoke(scope: CoroutineScope) {
        when (e) {
            is BaseHttpApi.ErrorWithCode -> {
                // The second flag is whatever isServerOkCode says about the error's code; every
                // other error passes false.
                finished?.invoke(false, isServerOkCode(e.code))

            }

            else -> {
                finished?.invoke(false, false)
            }
        }
    }
}
