/*
 * Runnable that writes through LiveData.value, so it must run on the main thread; an equal value
 * is skipped and observers are not notified.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MutableLiveData

/**
 * 仅当 LiveData 当前值与新值不同时才写回新值的任务。
 */
class LiveDataSetterTaskSix(
    val liveData: MutableLiveData<Any?>,
    val newValue: Any?,
) : Runnable {
    /** 当 LiveData 当前值与目标值不同时才写回。 */
    override fun run() {
        if (liveData.value != newValue) {
            liveData.value = newValue
        }
    }
}
