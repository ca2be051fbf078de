/*
 * Sets the mediator to whether the process list holds any non-origin entry with status 4.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.task.PhotoProcess

class HasCompletedProcessObserver(
    private val data: MediatorLiveData<Boolean>
) : Function1<List<PhotoProcess>, Unit> {

    override fun invoke(it: List<PhotoProcess>) {
        // An empty list, or one with only origin entries or other statuses, gives false.
        data.value = it.filter { !it.isOrigin && it.status == 4 }.size > 0
    }
}
