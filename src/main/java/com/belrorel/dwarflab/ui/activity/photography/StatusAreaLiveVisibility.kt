/*
 * Returns a ControlType callback that shows the status area only while the app-wide isWifiConnect
 * is explicitly true and the type allows it; it needs no view model.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.ControlType

fun StatusAreaLiveVisibility(
    result: MediatorLiveData<Boolean>
): Function1<ControlType, Unit> = { type ->
    result.value = App.appViewModel.isWifiConnect.value == true && type.isShowStatusArea()
}
