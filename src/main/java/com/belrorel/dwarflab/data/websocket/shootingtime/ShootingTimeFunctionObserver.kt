/*
 * Wraps a lambda as a LiveData Observer whose equals and hashCode delegate to the wrapped
 * function, so wrappers of one function object are treated as the same observer.
 */
package com.belrorel.dwarflab.data.websocket.shootingtime

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ShootingTimeFunctionObserver<T>(private val function: (T) -> Unit) :
    Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(t: T) = function(t)
    override fun equals(other: Any?): Boolean {
        // Equality holds only against an Observer that also implements FunctionAdapter and has an
        // equal delegate.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
