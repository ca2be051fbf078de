/*
 * Runnable that updates data with setValue, which LiveData expects on the main thread, only on
 * change.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MutableLiveData

private class LiveDataSetter4(
    private val data: MutableLiveData<Any?>,
    private val value: Any?
) : Runnable {
    override fun run() {
        if (this.data.getValue() != this.value) {
            this.data.setValue(this.value)
        }
    }
}
