/*
 * Writes value into the MutableLiveData only when it differs by equals, so observers are not
 * re-notified.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import androidx.lifecycle.MutableLiveData

class LiveDataValueSetter(private val data: MutableLiveData<Any?>, private val value: Any?) : Runnable {
    override fun run() {
        if (data.value != value) {
            data.value = value
        }
    }
}
