/*
 * Lets a plain (Any?) -> Unit function act as a LiveData Observer, with equality and hash based on
 * the wrapped function rather than the wrapper.
 */
package com.belrorel.voiceassistant.ui.dialog

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class AsrDialogFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
    
    /**
     * Two wrappers around the same function compare equal, so they count as the same observer.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
        other is FunctionAdapter &&
        this.functionDelegate == other.functionDelegate
    
    override fun hashCode(): Int = functionDelegate.hashCode()
    
    override fun getFunctionDelegate(): Function<*> = function
}
