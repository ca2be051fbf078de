/*
 * When the Wide/Tele view switch transition ends, restyles both progress views and applies the
 * target and overlay visibility. Unless the HUD is showing, it then swaps the PiP borders and
 * either logs the preview size or switches Wide streaming on. The other transition callbacks do
 * nothing.
 */
package com.belrorel.dwarflab.ui.activity.capture

import androidx.core.view.isGone
import androidx.transition.Transition
import com.belrorel.dwarflab.data.bean.camera.CameraType

/**
 * 视图切换过渡监听器
 */
class ViewSwitchTransitionListener(
    private val activity: CaptureActivity,
    private val wideActive: Boolean
) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {
        // The styles are applied only after the transition ends; the active camera's progress is
        // the large one (wideActive marks Wide as active and Tele as inactive).
        activity.binding.sppGimbal.updateStyle(wideActive, CameraType.Tele)
        activity.binding.sppPano.updateStyle(!wideActive, CameraType.Wide)

        // A missing LiveData value counts as visible.
        val targetVisible = activity.viewModel.shootingVisibleLiveData.value ?: true
        val overlayVisible = activity.viewModel.pipVisibleLiveData.value ?: true
        activity.binding.surfaceColorMonitor.isGone = !targetVisible
        activity.binding.ccColorMonitor.isGone = !overlayVisible

        // While the HUD shows, the border and streaming steps are skipped; the styles and
        // visibility set above still apply.
        if (activity.isHudShowing) {
            return
        }

        // The two borders always get opposite PiP flags: sub is PiP when Wide is not active, and
        // main is PiP when it is.
        activity.binding.viewBorderSub.setPipMode(!wideActive)
        activity.binding.viewBorderMain.setPipMode(wideActive)

        val previewView = activity.binding.ccColorMonitor
        // A view has zero width or height until it has been laid out. A hidden or unmeasured
        // overlay calls setWideStreaming(true) instead of logging the size.
        if (overlayVisible && previewView.width > 0 && previewView.height > 0) {
            activity.logPreviewSize()
        } else {
            activity.setWideStreaming(true)
        }

    }

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
