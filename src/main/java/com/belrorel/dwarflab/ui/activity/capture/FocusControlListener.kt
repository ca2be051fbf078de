package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.ui.widget.capture.CamFocusControlPopup
import unnamed.AnalyticsTracker

class FocusControlListener(private val activity: CaptureActivity) : CamFocusControlPopup.OnCamFocusControlListener {
    override fun onFocusSuccess(success: Boolean) {
        // While preview is enabled, a focus success is neither logged nor forwarded.
        if (activity.isPreviewEnabled()) {
            return
        }
        AnalyticsTracker.INSTANCE.logAutofocusStatus("成功")
        activity.viewModel.onAutoFocusSuccess()
    }

    override fun onActionReset() {
        // The value is posted, so observers see NORMAL after this callback returns.
        activity.viewModel.cameraLiveData.postValue(RightActionType.NORMAL)
    }

    override fun onFocusCancel() {
        // With preview enabled, cancel asks the debug panel for autofocus instead of resetting
        // focus.
        if (activity.isPreviewEnabled()) {
            activity.guideDebugPanelController.requestAutoFocus()
            return
        }
        AnalyticsTracker.INSTANCE.logInfinityFocusStatus()
        activity.viewModel.resetFocus()
    }

    override fun onAutoFocusToggled(enabled: Boolean) {
        activity.onCameraFacingChanged(enabled)
    }

    override fun onFocusStart() {
        if (activity.isPreviewEnabled()) {
            return
        }
        activity.setTeleStreaming(true)
        activity.setSkyFinderActive(true)
        activity.viewModel.toggleBooleanParam()
    }

    override fun onPanelDismissed() {
        activity.resetPreview()
    }

}
