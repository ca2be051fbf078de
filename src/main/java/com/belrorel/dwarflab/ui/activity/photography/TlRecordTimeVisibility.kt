package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.ControlType

/**
 * Hidden unless isObserved is explicitly true; an unset value counts as false.
 */
fun TlRecordTimeVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<ControlType, Unit> = { type ->
    result.value = type.isShowTLRecordTime() && model.isObserved.value == true
}
