/*
 * Passes DndController's shared LightState LiveData straight through as state, so this screen
 * renders the same source other users of the controller see; loadData does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.LiveData
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.DndController
import unnamed.LightState

/**
 * 灯光 / 免打扰控制页 VM，以 [DndController] 为数据源。
 */
class LightSettingsViewModel : BaseViewModel() {

    /** 统一状态源直接暴露，UI 层只负责渲染。 */
    val state: LiveData<LightState> = DndController.getStateLiveData()

    override fun loadData() {
    }

}
