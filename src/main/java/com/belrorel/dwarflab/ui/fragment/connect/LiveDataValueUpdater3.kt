/*
 * Sets the LiveData to value unless the two are already equal, so observers see only changes.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import androidx.lifecycle.MutableLiveData

class LiveDataValueUpdater3(private val data: MutableLiveData<Any?>, private val value: Any?) : Runnable {
    override fun run() {
        if (data.value != value) {
            data.value = value
        }
    }
}
