/*
 * Returns a Boolean callback that shows record time only while recording is true and controlType
 * allows it; an unset controlType hides it.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData

fun RecordTimeVisibility(
    result: MediatorLiveData<Boolean>,
    model: PhotographyViewModel2
): Function1<Boolean, Unit> = { recording ->
    result.value = model.controlType.value?.isShowRecordTime() == true && recording
}
