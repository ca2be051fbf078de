/*
 * Assigns value to the LiveData only when unequal to its current value, avoiding a repeated
 * notification.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import androidx.lifecycle.MutableLiveData

class LiveDataValueUpdater2(private val data: MutableLiveData<Any?>, private val value: Any?) : Runnable {
    override fun run() {
        if (data.value != value) {
            data.value = value
        }
    }
}
