/*
 * Sets the target flag to false for null or any non-zero value; a zero leaves it unchanged.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MediatorLiveData

internal class IntNonZeroToFalse(
    private val liveData: MediatorLiveData<Boolean>
) : (Int?) -> Unit {
    override fun invoke(status: Int?) {
        if (status != null && status == 0) {
            return
        }
        liveData.value = false
    }
}
