/*
 * Shows a status-and-stop panel driven by the motor state. Each constructor takes two
 * activity-scoped view models, inflates the layout and observes two groups of LiveData: view-model
 * fields that write the title, dots text, icon rotation, running layout and dots animation, and
 * MotionMotorManager fields for motor state, plate-solving count, target name and mosaic flag.
 * Each manager change goes through refreshState into applyMotorState, which writes new values back
 * into the view model so the first group repaints the views. Attaching adds scale-info and
 * stop-button observers; detaching stops the dots animation.
 */
package com.belrorel.dwarflab.ui.widget.camera.module

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.databinding.LayoutStopProgressBinding
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel

import unnamed.AlbumStringIds
import unnamed.DrawableIds2
import unnamed.SkyMathUtils
import unnamed.startRotation
import unnamed.stopRotation
import unnamed.ResourceHelper

class StopProgressLayout : ConstraintLayout {

    private val tag = "StopProgressLayout"

    /**
     * Obtained from the activity's ViewModelProvider, so every view in the same activity that asks
     * for StopProgressViewModel shares this instance and its state.
     */
    private val progressViewModel: StopProgressViewModel
    private val captureViewModel: CaptureViewModel
    private lateinit var binding: LayoutStopProgressBinding

    /**
     * Requires the context to be a FragmentActivity; any other context makes the cast throw before
     * anything is inflated. init() must run before the observe calls because LiveData that already
     * holds a value delivers it as soon as the activity is started, and the handlers touch
     * binding.
     */
    constructor(context: Context) : super(context) {
        progressViewModel =
            ViewModelProvider(context as FragmentActivity)[StopProgressViewModel::class.java]
        captureViewModel =
            ViewModelProvider(context as FragmentActivity)[CaptureViewModel::class.java]
        init()
        // These observers are bound to the activity lifecycle, not the view, so they stay
        // registered until the activity is destroyed. The handlers use binding, which init()
        // inflates above.
        progressViewModel.titleText.observe(context, FunctionObserver(::setTargetText))
        progressViewModel.dotsText.observe(context, FunctionObserver(::setStatusText))
        progressViewModel.subtitleText.observe(context, FunctionObserver(::toggleStateIcon))
        progressViewModel.detailText.observe(context, FunctionObserver(::setRunningLayoutVisible))
        progressViewModel.cancelVisible.observe(context, FunctionObserver(::updateDotsProgress))
        with(MotionMotorManager) {
            plateSolvingTimes.observe(context, FunctionObserver(::onPlateTimesChanged))
            targetNameView.observe(context, FunctionObserver(::onTargetNameChanged))
            motionStateView.observe(context, FunctionObserver(::onMotorStateChanged))
            secondaryRunningView.observe(context, FunctionObserver(::onMosaicVisibleChanged))
        }
    }

    /**
     * Same setup sequence as the one-argument constructor, used when the view is inflated from
     * XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        progressViewModel =
            ViewModelProvider(context as FragmentActivity)[StopProgressViewModel::class.java]
        captureViewModel =
            ViewModelProvider(context as FragmentActivity)[CaptureViewModel::class.java]
        init()
        progressViewModel.titleText.observe(context, FunctionObserver(::setTargetText))
        progressViewModel.dotsText.observe(context, FunctionObserver(::setStatusText))
        progressViewModel.subtitleText.observe(context, FunctionObserver(::toggleStateIcon))
        progressViewModel.detailText.observe(context, FunctionObserver(::setRunningLayoutVisible))
        progressViewModel.cancelVisible.observe(context, FunctionObserver(::updateDotsProgress))
        with(MotionMotorManager) {
            plateSolvingTimes.observe(context, FunctionObserver(::onPlateTimesChanged))
            targetNameView.observe(context, FunctionObserver(::onTargetNameChanged))
            motionStateView.observe(context, FunctionObserver(::onMotorStateChanged))
            secondaryRunningView.observe(context, FunctionObserver(::onMosaicVisibleChanged))
        }
    }

    /**
     * Same setup sequence as the other constructors, with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        progressViewModel =
            ViewModelProvider(context as FragmentActivity)[StopProgressViewModel::class.java]
        captureViewModel =
            ViewModelProvider(context as FragmentActivity)[CaptureViewModel::class.java]
        init()
        progressViewModel.titleText.observe(context, FunctionObserver(::setTargetText))
        progressViewModel.dotsText.observe(context, FunctionObserver(::setStatusText))
        progressViewModel.subtitleText.observe(context, FunctionObserver(::toggleStateIcon))
        progressViewModel.detailText.observe(context, FunctionObserver(::setRunningLayoutVisible))
        progressViewModel.cancelVisible.observe(context, FunctionObserver(::updateDotsProgress))
        with(MotionMotorManager) {
            plateSolvingTimes.observe(context, FunctionObserver(::onPlateTimesChanged))
            targetNameView.observe(context, FunctionObserver(::onTargetNameChanged))
            motionStateView.observe(context, FunctionObserver(::onMotorStateChanged))
            secondaryRunningView.observe(context, FunctionObserver(::onMosaicVisibleChanged))
        }
    }

    // Reserves room for the full "..." so the dots text keeps its width while animating
    private fun measureDotsWidth() {
        // Adding 0.5 before toInt rounds to the nearest pixel instead of truncating, e.g. 12.6
        // becomes 13 and 12.3 becomes 12.
        val dotsWidth = (binding.dotsProgress.paint.measureText("...") + 0.5).toInt()
        binding.dotsProgress.minWidth = dotsWidth
    }

    private fun init() {
        inflateBinding()
        setupListeners()
    }

    private fun inflateBinding() {
        val inflater = LayoutInflater.from(context)
        // Attaches the inflated layout directly to this ConstraintLayout, so the binding's views
        // are this view's children.
        binding = LayoutStopProgressBinding.inflate(inflater, this, true)
    }

    private fun setupListeners() {
        binding.itemStopLayoutStopProgress.setOnClickListener {
            // Tapping the stop item hands control to CaptureViewModel; this view does not change
            // its own state on click and waits for the resulting LiveData updates.
            captureViewModel.dispatchMotionState()
        }
    }

    /**
     * Maps one motor state plus its context values to panel content. Title, icon rotation, running
     * layout and dots flags go through progressViewModel so observers repaint them; icon image,
     * icon visibility and mask visibility are set on the binding directly.
     */
    private fun applyMotorState(
        motorState: MotionMotorState?,
        plateTimes: Int?,
        isMosaicVisible: Boolean,
        targetName: String
    ) {
        // A null state is treated as None, so an unset manager value clears the panel.
        when (motorState ?: MotionMotorState.None) {
            MotionMotorState.OneKeyAstroGotoRunning, MotionMotorState.OneKeyAstroGotoStopping, MotionMotorState.AstronomyGoToRunning, MotionMotorState.AstronomyGoToStopping -> {
                // The go-to title uses the name from App rather than the targetName parameter, so
                // a target-name change does not alter it.
                val languageTag = App.getInstance().getGotoTargetName()
                progressViewModel.titleText.value =
                    ResourceHelper.getString(
                        context,
                        AlbumStringIds.camera_astro_302,
                        SkyMathUtils.getLocalizedName(context, languageTag)
                    )
                progressViewModel.subtitleText.value = true
                binding.ivState.setImageDrawable(ResourceHelper.getDrawable(context, DrawableIds2.icon_common_loader_1_dark))
                // postValue delivers on a later main-thread pass, so updateDotsProgress(false)
                // runs after the synchronous setValue updates in this branch have already
                // repainted the title and icon.
                progressViewModel.cancelVisible.postValue(false)
                progressViewModel.progressVisible.value = true
                binding.ivState.visibility = View.VISIBLE
                binding.maskBackGround.visibility = View.VISIBLE
            }

            // Tracking states hide the icon and mask; the title wording depends on the mosaic
            // flag, and the target name is localized into it.
            MotionMotorState.OneKeyAstroTracking, MotionMotorState.OneKeyAstroTrackStopping, MotionMotorState.AstronomyTracking, MotionMotorState.AstronomyTrackStopping, MotionMotorState.SunTracking, MotionMotorState.MoonTracking -> {
                val stringRes =
                    if (isMosaicVisible) AlbumStringIds.camera_astro_350 else AlbumStringIds.camera_astro_51
                progressViewModel.titleText.value =
                    ResourceHelper.getString(context, stringRes, SkyMathUtils.getLocalizedName(context, targetName))
                progressViewModel.subtitleText.value = false
                progressViewModel.detailText.value = true
                progressViewModel.progressVisible.value = true
                progressViewModel.cancelVisible.postValue(false)
                binding.ivState.visibility = View.GONE
                binding.maskBackGround.visibility = View.GONE
            }

            MotionMotorState.OneKeyAstroCalibrating, MotionMotorState.OneKeyAstroCalibrateStopping, MotionMotorState.AstronomyCalibrating, MotionMotorState.AstronomyCalibrateStopping -> {
                progressViewModel.titleText.value = ResourceHelper.getString(
                    context,
                    AlbumStringIds.camera_astro_120,
                    plateTimes?.toString() ?: "0"
                )
                progressViewModel.subtitleText.value = true
                progressViewModel.detailText.value = true
                progressViewModel.progressVisible.value = true
                progressViewModel.cancelVisible.postValue(false)
                binding.ivState.setImageDrawable(ResourceHelper.getDrawable(context, DrawableIds2.icon_common_loader_1_dark))
                binding.ivState.visibility = View.VISIBLE
                binding.maskBackGround.visibility = View.VISIBLE
            }

            MotionMotorState.OneKeyLensRaising, MotionMotorState.OneKeyGotoPreparing -> {
                // Only lens raising shows the spinning loader; goto preparing keeps the mask but
                // hides the icon. In this branch motorState cannot be null, since null already
                // matched None.
                val showLoader = motorState == MotionMotorState.OneKeyLensRaising
                progressViewModel.titleText.value = ResourceHelper.getString(
                    context,
                    if (motorState == MotionMotorState.OneKeyLensRaising) AlbumStringIds.camera_astro_548 else AlbumStringIds.camera_astro_119
                )
                progressViewModel.subtitleText.value = showLoader
                progressViewModel.detailText.value = true
                progressViewModel.progressVisible.value = true
                progressViewModel.cancelVisible.postValue(false)
                // The drawable is only swapped when it will be shown, leaving the previous image
                // on the hidden icon otherwise.
                if (showLoader) {
                    binding.ivState.setImageDrawable(
                        ResourceHelper.getDrawable(
                            context,
                            DrawableIds2.icon_common_loader_1_dark
                        )
                    )
                }
                binding.ivState.visibility = if (showLoader) View.VISIBLE else View.GONE
                binding.maskBackGround.visibility = View.VISIBLE
            }

            // Track mode shows a static track icon without the mask; subtitleText false keeps the
            // icon from rotating.
            MotionMotorState.TrackMode -> {
                progressViewModel.titleText.value = ResourceHelper.getString(context, AlbumStringIds.camera_general_13)
                progressViewModel.subtitleText.value = false
                progressViewModel.detailText.value = true
                progressViewModel.progressVisible.value = true
                progressViewModel.cancelVisible.postValue(false)
                binding.ivState.setImageDrawable(ResourceHelper.getDrawable(context, DrawableIds2.icon_function_track))
                binding.ivState.visibility = View.VISIBLE
                binding.maskBackGround.visibility = View.GONE
            }

            MotionMotorState.Tracking -> {
                progressViewModel.titleText.value = ResourceHelper.getString(context, AlbumStringIds.camera_general_14)
                progressViewModel.subtitleText.value = false
                progressViewModel.detailText.value = true
                progressViewModel.progressVisible.value = true
                progressViewModel.cancelVisible.postValue(false)
                binding.ivState.visibility = View.GONE
                binding.maskBackGround.visibility = View.GONE
            }

            // None clears the title and hides icon and mask, but leaves detailText and
            // cancelVisible at whatever the previous state set.
            MotionMotorState.None -> {
                binding.ivState.visibility = View.GONE
                progressViewModel.subtitleText.value = false
                progressViewModel.progressVisible.value = false
                progressViewModel.titleText.value = ""
                binding.maskBackGround.visibility = View.GONE
            }

            else -> {
                // ignore other states so the UI keeps the last known value
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Because FunctionObserver compares by the bound reference, re-attaching registers an
        // observer equal to the existing one on the same activity, which LiveData treats as
        // already present rather than adding a second copy.
        observeScaleInfo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the dots animation is stopped here; the constructor observers stay tied to the
        // activity and keep firing while the view is detached.
        progressViewModel.stopDotsAnimation()
    }

    private fun observeScaleInfo() {
        with(MotionMotorManager) {
            // The cast holds because the constructors already required a FragmentActivity, which
            // is a LifecycleOwner.
            mosaicFovView.observe(context as LifecycleOwner, FunctionObserver(::onScaleInfoChanged))
            secondaryRunningView.observe(context as LifecycleOwner, FunctionObserver(::onScaleInfoVisibilityChanged))
            bothRunningView.observe(context as LifecycleOwner, FunctionObserver(::onScaleCenterVisibilityChanged))
            stopButtonView.observe(context as LifecycleOwner, FunctionObserver(::onStopLayoutVisibilityChanged))
        }
    }

    // Re-applies the motor state; values not passed are taken from the manager
    private fun refreshState(
        state: MotionMotorState? = MotionMotorManager.motionStateView.value,
        plateTimes: Int? = MotionMotorManager.plateSolvingTimes.value,
        isMosaicVisible: Boolean = MotionMotorManager.secondaryRunningView.value ?: false,
        targetName: String = MotionMotorManager.targetNameView.value ?: ""
    ) {
        applyMotorState(state, plateTimes, isMosaicVisible, targetName)
    }

    /**
     * Driven by subtitleText, so the icon spins in the go-to, calibrating and lens-raising states
     * and stops in all others that set it false.
     */
    private fun toggleStateIcon(visible: Boolean) {
        if (visible) {
            binding.ivState.startRotation(2000L)
        } else {
            binding.ivState.stopRotation()
        }
    }

    /**
     * Exists as a named method so it can be passed to post as a function reference.
     */
    private fun adjustDotsWidthTask() {
        measureDotsWidth()
    }

    private fun setRunningLayoutVisible(visible: Boolean) {
        binding.itemRunningLayoutStopProgress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setStatusText(text: String) {
        binding.dotsProgress.text = text
    }

    private fun setTargetText(text: String) {
        binding.tvTitle.text = text
    }

    /**
     * Driven by cancelVisible; showing the dots also starts the view-model animation that updates
     * dotsText, and hiding them stops it.
     */
    private fun updateDotsProgress(visible: Boolean) {
        binding.dotsProgress.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            // The width measurement is queued on the view's message queue and runs after this call
            // returns, not immediately.
            post(::adjustDotsWidthTask)
            progressViewModel.startDotsAnimation()
        } else {
            progressViewModel.stopDotsAnimation()
        }
    }

    /**
     * Each of these four handlers feeds one changed value into refreshState, so any of the manager
     * fields changing re-runs the whole state mapping.
     */
    private fun onPlateTimesChanged(plateTimes: Int?) {
        refreshState(plateTimes = plateTimes)
    }

    private fun onTargetNameChanged(targetName: String) {
        refreshState(targetName = targetName)
    }

    private fun onMotorStateChanged(state: MotionMotorState?) {
        refreshState(state = state)
    }

    /**
     * Observes the same LiveData as onScaleInfoVisibilityChanged, so a mosaic flag change both
     * re-runs the state mapping and toggles the scale-info item.
     */
    private fun onMosaicVisibleChanged(visible: Boolean) {
        refreshState(isMosaicVisible = visible)
    }

    private fun onScaleInfoChanged(info: MosaicFovInfo) {
        binding.tvScaleInfo.text = info.getScaleStr()
    }

    private fun onScaleInfoVisibilityChanged(visible: Boolean) {
        // Showing scale info hides the state icon, but hiding scale info does not bring it back;
        // the icon returns only when applyMotorState sets it visible again.
        if (visible) {
            binding.ivState.visibility = View.GONE
        }
        binding.itemScaleInfo.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onScaleCenterVisibilityChanged(visible: Boolean) {
        binding.tvScaleInfoCenter.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onStopLayoutVisibilityChanged(visible: Boolean) {
        // Visibility of the tappable stop item comes from the manager, independent of the motor
        // state mapping above.
        binding.itemStopLayoutStopProgress.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
