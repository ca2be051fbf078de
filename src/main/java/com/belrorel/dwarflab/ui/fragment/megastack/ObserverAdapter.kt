/*
 * Lets a Kotlin function act as a LiveData Observer by forwarding each changed value to it.
 */
package com.belrorel.dwarflab.ui.fragment.megastack

import androidx.lifecycle.Observer

class ObserverAdapter<T>(private val function: (t: T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
