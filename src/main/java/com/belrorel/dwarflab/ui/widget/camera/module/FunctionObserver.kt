/*
 * Adapts a function into a LiveData Observer that forwards each value to it; equals and hashCode
 * delegate to the function, so wrappers of equal functions count as one observer.
 */
package com.belrorel.dwarflab.ui.widget.camera.module

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun equals(other: Any?): Boolean {
        return if (other is FunctionObserver<*>) {
            this.function == other.function
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: T) {
        function.invoke(t)
    }
}
