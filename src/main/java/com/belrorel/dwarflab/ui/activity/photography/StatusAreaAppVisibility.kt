/*
 * Sets status-area visibility when the control type changes. The type must show the area and the
 * app-wide status-area flag must be on.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.ControlType

/**
 * 状态展示的展示状态
 */
internal class StatusAreaAppVisibility(
    private val data: MediatorLiveData<Boolean>
) : (ControlType) -> Unit {
    override fun invoke(type: ControlType) {
        // Elvis binds tighter than &&, so this reads as (flag ?: false) && isShowStatusArea(), and
        // an unset flag hides the area.
        data.value =
            App.appViewModel.statusAreaEnabled.value ?: false
                    &&
                    type.isShowStatusArea()

    }
}
