/*
 * Copies each incoming nullable Int, including null, straight into the target LiveData.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MediatorLiveData

internal class IntForwarder(
    private val liveData: MediatorLiveData<Int?>
) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        liveData.value = value
    }
}
