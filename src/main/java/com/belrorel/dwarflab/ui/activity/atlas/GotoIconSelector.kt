/*
 * Picks the goto icon from the incoming flag, with calibration mode taking priority.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MediatorLiveData
import unnamed.IconRes

internal class GotoIconSelector(
    private val liveData: MediatorLiveData<Int?>,
    private val viewModel: AtlasViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Calibration is read from the view model rather than from the incoming value; null counts
        // as off.
        liveData.value = if (viewModel.calibrationLive.value == true) {
            IconRes.icon_atlas_go_to
        } else if (value) {
            IconRes.icon_manual_goto
        } else {
            IconRes.icon_one_click_goto
        }
    }
}
