/*
 * Sets the mediator to whether the list has two or more entries.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.lifecycle.MediatorLiveData

class MultiItemListObserver(
    private val data: MediatorLiveData<Boolean>
) : Function1<List<*>?, Unit> {

    override fun invoke(it: List<*>?) {
        // A null or empty list gives false, and so does a one-item list.
        data.value = !it.isNullOrEmpty() && it.size > 1
    }
}
