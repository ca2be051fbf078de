/*
 * Sets the target icon value from the app-wide selected value while connected, and resets it to
 * the planet names default when disconnected.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.base.App
import unnamed.PlanetNames

internal class WifiIconSelector(
    private val liveData: MediatorLiveData<Int?>
) : (Boolean) -> Unit {
    override fun invoke(isConnected: Boolean) {
        if (isConnected) {
            liveData.value = App.appContext.getInstance().getSelectedValueLive().value
        } else {
            liveData.value = PlanetNames.planetName.getDefaultValue()
        }
    }
}
