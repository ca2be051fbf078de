/*
 * Sets status-area visibility from the app-wide status-area flag and the model's control type. The
 * result is true only when both are set and allow the area.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.base.App

/**
 * 状态区域的显示状态
 */
internal class StatusAreaVisibility2(
    private val data: MediatorLiveData<Boolean>,
    private val model: PhotographyViewModel2
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Elvis binds tighter than &&, so an unset flag becomes false before the AND is evaluated.
        data.value =App.appViewModel.statusAreaEnabled.value ?: false
                &&
                (model.controlType.value?.isShowStatusArea() ?: false)

    }
}
