/*
 * Runnable that sets value into the LiveData only if it differs from the current one by equals.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import androidx.lifecycle.MutableLiveData

class LiveDataValueUpdater(private val data: MutableLiveData<Any?>, private val value: Any?) : Runnable {
    override fun run() {
        if (data.value != value) {
            data.value = value
        }
    }
}
