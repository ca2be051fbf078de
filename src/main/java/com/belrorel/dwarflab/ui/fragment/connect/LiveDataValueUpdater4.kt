/*
 * Runnable that skips the assignment when value equals the LiveData's current value, avoiding
 * redundant notifications.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import androidx.lifecycle.MutableLiveData

class LiveDataValueUpdater4(private val data: MutableLiveData<Any?>, private val value: Any?) : Runnable {
    override fun run() {
        if (data.value != value) {
            data.value = value
        }
    }
}
