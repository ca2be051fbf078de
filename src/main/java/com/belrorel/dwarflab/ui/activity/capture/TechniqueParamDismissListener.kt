/*
 * Posts RightActionType.NORMAL to rightActionLiveData when the parameter popup is dismissed;
 * postValue delivers it to observers on the main thread.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.ui.widget.capture.TechniqueParamPopup

class TechniqueParamDismissListener(private val activity: CaptureActivity) : TechniqueParamPopup.TechniqueParamListener {
    override fun onDismiss() {
        // 恢复界面按钮状态
        activity.viewModel.rightActionLiveData.postValue(RightActionType.NORMAL)
    }
}
