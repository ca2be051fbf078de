/*
 * Holds four integer LiveData settings for astronomy mode; cadence starts at 1 and the other three
 * start at 0.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AstronomySettingsViewModel : ViewModel() {
    val trackingMode = MutableLiveData(0)
    val dimmingMode = MutableLiveData(0)
    val exposureMode = MutableLiveData(0)
    val cadenceMode = MutableLiveData(1)
}
