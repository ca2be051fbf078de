/*
 * Returns a ControlType callback that shows panorama progress only when the type allows it and
 * stackingActive is explicitly true; an unset stackingActive hides it.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.ControlType

fun PanoramaProgressVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<ControlType, Unit> = { type ->
    result.value = type.isShowPanoramaProgress() && model.stackingActive.value == true
}
