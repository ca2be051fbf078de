/*
 * Forwards a Boolean into the target flag, but forces false while the app-wide camera status is
 * exactly 0; a null status lets the value pass through.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.base.App

internal class MosaicStatusFlag(
    private val liveData: MediatorLiveData<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val camStatus = App.appContext.getInstance().getCameraStatusLive().value
        liveData.value = if (camStatus != null && camStatus == 0) {
            false
        } else {
            value
        }
    }
}
