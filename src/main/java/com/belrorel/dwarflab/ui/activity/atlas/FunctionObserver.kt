/*
 * Adapts a Kotlin function to a LiveData Observer, so that two wrappers around the same function
 * are equal and hash alike.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 把函数包装成 [androidx.lifecycle.Observer]，并实现 `FunctionAdapter`，
 * 使相等性与哈希值按所包装的函数计算。
 */
class FunctionObserver<T>(
    val function: Function1<T?, Unit>,
) : Observer<T?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match, not only FunctionObserver, so
        // only the wrapped functions decide equality.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T?) {
        // Each value, including null, is passed to the wrapped function unchanged.
        function.invoke(value)
    }
}
