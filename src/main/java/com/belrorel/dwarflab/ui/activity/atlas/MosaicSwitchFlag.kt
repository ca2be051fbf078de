/*
 * Sets the flag true when the input is not 0 (null counts as not 0) and the view model's camera
 * mode is not false.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MediatorLiveData

internal class MosaicSwitchFlag(
    private val liveData: MediatorLiveData<Boolean>,
    private val viewModel: AtlasViewModel
) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        liveData.value = value != 0 && viewModel.cameraModeLive.value != false
    }
}
