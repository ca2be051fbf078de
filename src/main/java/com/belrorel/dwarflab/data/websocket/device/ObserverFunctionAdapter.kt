/*
 * Wraps a one-argument Kotlin function as a LiveData Observer, passing each changed value to it
 * through an unchecked cast. Equality and hash code come from the wrapped function, so two
 * wrappers of the same function match.
 */
package com.belrorel.dwarflab.data.websocket.device

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val function: Function1<*, Unit>) : Observer<Any?>, FunctionAdapter {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (function as Function1<Any?, Unit>).invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Adapters wrapping the same function are equal, so an observer can be removed with a fresh adapter.
    override fun equals(other: Any?): Boolean {
        val otherFn = (other as? Observer<*>)?.let { observer ->
            if (observer is FunctionAdapter) {
                observer.getFunctionDelegate()
            } else {
                null
            }
        }
        // A non-observer, or an Observer that is not a FunctionAdapter, yields null here, so the
        // result is false.
        return getFunctionDelegate() == otherFn
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
