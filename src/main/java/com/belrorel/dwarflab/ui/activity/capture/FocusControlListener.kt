/*
 * Routes the focus-control popup's callbacks to CaptureActivity and its view model. Autofocus
 * start, the infinity button and the autofocus switch each check isPreviewEnabled first: they
 * either stop there or reroute, and otherwise they log and call the view model. Dismissing the
 * popup posts NORMAL to the right-action state. Side down and side up change the camera facing or
 * reset the preview.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.ui.widget.capture.CamFocusControlPopup
import unnamed.AnalyticsTracker

class FocusControlListener(private val activity: CaptureActivity) : CamFocusControlPopup.OnCamFocusControlListener {
    override fun onAutoFocusStart(isStartAF: Boolean) {
        // While preview is enabled, an autofocus start is neither logged nor forwarded.
        if (activity.isPreviewEnabled()) {
            return
        }
        // The status text is a fixed literal, logged before autofocus starts, so every forwarded
        // start is logged.
        AnalyticsTracker.INSTANCE.logAutofocusStatus("成功")
        activity.viewModel.startAutoFocus()
    }

    override fun onPopupDismiss() {
        // postValue queues the update onto the main thread, so observers see NORMAL after this
        // callback returns, not during it.
        activity.viewModel.rightActionLiveData.postValue(RightActionType.NORMAL)
    }

    override fun onInfinityAutoClick() {
        // With preview enabled, the infinity button asks the debug panel for autofocus instead
        // of the infinity focus.
        if (activity.isPreviewEnabled()) {
            activity.guideDebugPanelController.requestAutoFocus()
            return
        }
        AnalyticsTracker.INSTANCE.logInfinityFocusStatus()
        activity.viewModel.requestAstroAutoFocus()
    }

    override fun onSideDown(isBack: Boolean) {
        // isBack is passed through unchanged; the activity decides what each facing means.
        activity.onCameraFacingChanged(isBack)
    }

    override fun onAutoFocusSwitchClick() {
        if (activity.isPreviewEnabled()) {
            return
        }
        // Tele streaming and the sky finder are switched on before the parameter is toggled, and
        // the switch does nothing while preview is enabled.
        activity.setTeleStreaming(true)
        activity.setSkyFinderActive(true)
        activity.viewModel.toggleBooleanParam()
    }

    override fun onSideUp() {
        activity.resetPreview()
    }

}
