/*
 * Copies the new camera mode's guide-action-layout flag straight into the live data. No other
 * state is read.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraModeRunningType

/**
 * 引导动作的模块的按钮模式
 */
internal class GuideActionLayoutVisibility(
    private val data: MediatorLiveData<Boolean>
) : (CameraModeRunningType) -> Unit {
    override fun invoke(it: CameraModeRunningType) {
        data.value = it.isShowGuideActionLayout

    }
}
