/*
 * Handles technique popup callbacks: a selection goes to CameraStateManager.selectShootingTech,
 * and dismissal posts RightActionType.NORMAL to rightActionLiveData.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.ui.widget.capture.TechniquePopup
import java.util.Objects

class TechniqueSelectionListener(private val activity: CaptureActivity) : TechniquePopup.TechniqueSelectedListener {
    override fun onSelected(shootingTech: ShootingTech) {
        // The selected technique goes straight to the camera state manager; the activity itself is
        // not touched on selection.
        CameraStateManager.instance.selectShootingTech(shootingTech)
        Objects.toString(shootingTech)
    }

    /**
     * Dismissal uses postValue, so observers receive NORMAL later on the main thread.
     */
    override fun onDismiss() {
        // 恢复界面按钮状态
        activity.viewModel.rightActionLiveData.postValue(RightActionType.NORMAL)
    }
}
