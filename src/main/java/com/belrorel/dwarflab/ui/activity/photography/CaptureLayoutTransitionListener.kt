/*
 * Switches the photography screen's capture-status widgets between a main set and a wide set while
 * a layout transition runs, then restores picture visibility when it ends. The listener is built
 * with the selected CameraType, the owning activity and two picture views. onTransitionStart picks
 * a branch by whether the type is Tele, moves margins and toggles which progress, record-time and
 * raw layouts show. onTransitionEnd re-runs picture matching and then sets the two picture views'
 * visibility. Cancel, pause and resume do nothing.
 */
package com.belrorel.dwarflab.ui.activity.photography

import android.transition.Transition
import android.view.View
import android.view.ViewGroup

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.lib_base.BaseApp


internal class CaptureLayoutTransitionListener(
    private val captureType: CameraType,
    private val activity: PhotographyActivity,
    private val pictureView: View,
    private val secondPictureView: View
) : Transition.TransitionListener {
    override fun onTransitionCancel(transition: Transition) = Unit

    override fun onTransitionEnd(transition: Transition) {
        // Matching runs before the visibility changes below and uses shutterLive's current value,
        // which is null if nothing has been posted to it yet.
        PhotographyActivity.handlePictureMatching(activity,
            activity.viewModel.shutterLive.value
        )
        // The first picture view shows only when streamVisibleLive is exactly true, so null and
        // false both give GONE. The second view is made visible in every case.
        pictureView.visibility =
            if (activity.viewModel.streamVisibleLive.value == true) View.VISIBLE else View.GONE
        secondPictureView.visibility = View.VISIBLE
    }

    override fun onTransitionPause(transition: Transition) = Unit

    override fun onTransitionResume(transition: Transition) = Unit

    override fun onTransitionStart(transition: Transition) {
        // Tele moves the status widgets onto the wide set: the main raw layout gets 0 dp start and
        // 88 dp end margins and is hidden, and the wide raw layout gets 2 dp on each side and is
        // shown.
        if (captureType == CameraType.Tele) {
            val lp = activity.binding.itemCaptureRawLayoutPhotography.layoutParams as ViewGroup.MarginLayoutParams
            val scale: Float =
                BaseApp.appContext.resources.displayMetrics.density
            // Converts dp to px with rounding. At density 2.75, 88 dp becomes 88 * 2.75 + 0.5 =
            // 242.5, which toInt truncates to 242 px. 0 dp always yields 0.
            lp.marginStart = (0 * scale + 0.5f).toInt()
            lp.marginEnd = (88 * scale + 0.5f).toInt()
            // Reassigning layoutParams makes the view request a new layout, so the changed margins
            // take effect.
            activity.binding.itemCaptureRawLayoutPhotography.layoutParams = lp
            val lp1 =
                activity.binding.itemWideCaptureRawLayoutPhotography.layoutParams as ViewGroup.MarginLayoutParams
            lp1.marginStart = (2 * scale + 0.5f).toInt()
            lp1.marginEnd = (2 * scale + 0.5f).toInt()
            activity.binding.itemWideCaptureRawLayoutPhotography.layoutParams = lp1
            // Panorama progress is hidden here and has no wide counterpart. The time-lapse layouts
            // go through setVisibleStateWithAnimation, while the others set visibleState directly.
            activity.binding.burstProgressLayout.visibleState = false
            activity.binding.panoramaProgressLayout.visibleState = false
            activity.binding.recordTimeLayout.visibleState = false
            activity.binding.timeLapseRecordTimeLayout.setVisibleStateWithAnimation(false)
            activity.binding.itemCaptureRawLayoutPhotography.visibleState = false
            activity.binding.wideRecordTimeLayout.visibleState = true
            activity.binding.wideBurstProgressLayout.visibleState = true
            activity.binding.wideTimeLapseRecordTimeLayout.setVisibleStateWithAnimation(true)
            activity.binding.itemWideCaptureRawLayoutPhotography.visibleState = true
        } else {
            // Any CameraType other than Tele lands here and mirrors the Tele branch: the margins
            // swap, the main set is shown and the wide set is hidden.
            val lp = activity.binding.itemCaptureRawLayoutPhotography.layoutParams as ViewGroup.MarginLayoutParams
            val scale: Float =
                BaseApp.appContext.resources.displayMetrics.density
            lp.marginStart = (2 * scale + 0.5f).toInt()
            lp.marginEnd = (2 * scale + 0.5f).toInt()
            activity.binding.itemCaptureRawLayoutPhotography.layoutParams = lp
            val lp1 =
                activity.binding.itemWideCaptureRawLayoutPhotography.layoutParams as ViewGroup.MarginLayoutParams
            lp1.marginStart = (0 * scale + 0.5f).toInt()
            lp1.marginEnd = (88 * scale + 0.5f).toInt()
            activity.binding.itemWideCaptureRawLayoutPhotography.layoutParams = lp1
            activity.binding.burstProgressLayout.visibleState = true
            activity.binding.panoramaProgressLayout.visibleState = true
            activity.binding.recordTimeLayout.visibleState = true
            activity.binding.timeLapseRecordTimeLayout.setVisibleStateWithAnimation(true)
            activity.binding.itemCaptureRawLayoutPhotography.visibleState = true
            activity.binding.wideRecordTimeLayout.visibleState = false
            activity.binding.wideBurstProgressLayout.visibleState = false
            activity.binding.wideTimeLapseRecordTimeLayout.setVisibleStateWithAnimation(false)
            activity.binding.itemWideCaptureRawLayoutPhotography.visibleState = false
        }
    }

}
