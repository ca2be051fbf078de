package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.base.App

/**
 * Needs a live Wi-Fi connection; an unset connection state hides the status area.
 */
fun StatusAreaVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<Boolean, Unit> = { _ ->
    // The emitted value only triggers a re-evaluation; it is not part of the result.
    result.value = App.appViewModel.isWifiConnect.value == true &&
        model.controlType.value?.isShowStatusArea() == true
}
