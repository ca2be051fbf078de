/*
 * Adapts a plain (Any) -> Unit lambda into a LiveData Observer whose equality and hash follow the
 * wrapped function, so two wrappers around one function instance compare as the same observer.
 */
package com.belrorel.dwarflab.ui.fragment.album

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveData 观察者包装类
 */
class FunctionObserver(
    private val function: (Any) -> Unit
) : Observer<Any>, FunctionAdapter {
    override fun onChanged(value: Any) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
