package com.belrorel.dwarflab.ui.fragment.home

import androidx.lifecycle.Observer

/**
 * Equality by function lets a new wrapper of the same lambda remove the registered observer.
 */
class FunctionObserver<T>(private val function: (t: T?) -> Unit) : Observer<T> {

    override fun onChanged(value: T) {
        function(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver<*> && function == other.function

    override fun hashCode(): Int = function.hashCode()

}
