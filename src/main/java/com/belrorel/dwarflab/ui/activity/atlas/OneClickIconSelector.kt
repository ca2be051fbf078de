/*
 * Picks the goto icon when calibration changes: calibration wins, then the app-wide manual-goto
 * flag, else one-click goto. It mirrors GotoIconSelector with the observed and read values
 * swapped.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.base.App
import unnamed.IconRes

internal class OneClickIconSelector(
    private val liveData: MediatorLiveData<Int?>
) : (Boolean) -> Unit {
    override fun invoke(calibration: Boolean) {
        liveData.value = if (calibration) {
            IconRes.icon_atlas_go_to
        } else if (App.appContext.getInstance().getManualGotoLive().value == true) {
            IconRes.icon_manual_goto
        } else {
            IconRes.icon_one_click_goto
        }
    }
}
