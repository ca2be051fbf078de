/*
 * Returns a ControlType callback that sets result true only when the type shows burst progress and
 * extraFlag is explicitly true; an unset extraFlag counts as false.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.ControlType

fun BurstProgressVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<ControlType, Unit> = { type ->
    result.value = type.isShowBurstProgress() && model.extraFlag.value == true
}
