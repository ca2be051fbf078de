/*
 * Runnable that calls setValue on data only when its current value differs by equals, avoiding
 * repeated notifications.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MutableLiveData

private class LiveDataSetter1(
    private val data: MutableLiveData<Any?>,
    private val value: Any?
) : Runnable {
    override fun run() {
        if (this.data.getValue() != this.value) {
            this.data.setValue(this.value)
        }
    }
}
