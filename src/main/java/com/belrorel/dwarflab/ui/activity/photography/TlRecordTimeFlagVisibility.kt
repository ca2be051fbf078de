/*
 * Returns a Boolean callback that sets result true only when the flag is true and controlType
 * allows isShowTLRecordTime; an unset controlType hides it.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData

fun TlRecordTimeFlagVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<Boolean, Unit> = { flag ->
    result.value = model.controlType.value?.isShowTLRecordTime() == true && flag
}
