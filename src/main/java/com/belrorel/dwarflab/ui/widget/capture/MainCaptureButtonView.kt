/*
 * A custom ConstraintLayout draws the main capture button as layered views: a foreground icon, an
 * outer background, a center background, a teeth ring, an exposure circle and a long-press ring.
 * On first attach it observes four LiveData sources: shooting mode, long-exposure progress,
 * capture state and shooting tech. Each callback takes its own fresh value, reads the other three
 * from their current values, and passes all four to applyShootingState, which sets visibility,
 * drawables and ring animations. refresh runs the same path on demand. startLongPress and
 * endLongPress are a pair: the first saves and hides the outer background and both rings, and the
 * second restores them only after a save.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.databinding.ViewMainCaptureButtonBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel
import unnamed.DrawableIds2
import unnamed.AppLog
import unnamed.ResourceHelper
/**
 * Outside edit mode, the inflating context must be a LifecycleOwner, because observeViewModels
 * casts it with `as` and would throw ClassCastException otherwise.
 */
class MainCaptureButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0

) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Tag passed to AppLog; updateFromCaptureState in the companion reads it through the instance.
     */
    private val tag = "MainCaptureButtonView"
    /**
     * Assigned once in init, so requireBinding's checkNotNull only throws IllegalStateException if
     * a view is touched before initBinding runs.
     */
    private var binding: ViewMainCaptureButtonBinding? = null
    private val requireBinding: ViewMainCaptureButtonBinding
        get() = checkNotNull(binding)

    /**
     * Set only when not in edit mode and the context is a FragmentActivity; otherwise it stays
     * null, and the safe calls in the long-press methods skip posting pendingMessage.
     */
    private var viewModel: CaptureViewModel? = null

    /**
     * Set from outside through setLongPressTriggered. Only the non-AUTO_TRACKING branch of
     * applyShootingState reads it, where true hides both the teeth ring and the exposure circle.
     */
    private var longPressTriggered = false

    /**
     * Visibility snapshot taken by startLongPress and read back by endLongPress. The setters at
     * the bottom of the class can overwrite these flags between those two calls, which changes
     * what endLongPress restores.
     */
    private var outVisible = false
    private var teethLoadingVisible = false
    private var ringLoadingVisible = false
    /**
     * True only between a startLongPress and the next endLongPress. It keeps endLongPress from
     * restoring stale or default flags when no snapshot was taken.
     */
    private var visibilitySaved = false
    /**
     * Guards observeViewModels. LiveData removes these observers only when the lifecycle owner is
     * destroyed, not when this view detaches, so re-registering on every attach would stack
     * callbacks.
     */
    private var observing = false

    // 各 LiveData 的回调：取当前状态后刷新按钮
    companion object {
        /**
         * Each helper here uses the value that just changed and rebuilds the rest from current
         * snapshots. A null mode becomes UNKNOWN, a null capture state becomes None, and a null
         * progress stays null. For example, a mode update with no progress posted yet reaches
         * applyShootingState with progress null.
         */
        fun updateFromShootingMode(instance: MainCaptureButtonView, mode: ShootingMode?) {
            val currentMode = mode?.shootingType ?: ShootingModeType.UNKNOWN
            val cameraStateManager = CameraStateManager.instance
            val currentTech = cameraStateManager.getCurrentShootingTech()
            val captureState = cameraStateManager.getCaptureStateLiveData().value ?: CaptureState.None
            val progress = cameraStateManager.getLongExpProgressLiveData().value
            instance.applyShootingState(currentMode, currentTech, captureState, progress)
        }

        /**
         * Called on a progress emission. The mode comes from the mediator's latest value rather
         * than the callback, so a mode update that is pending does not affect this redraw.
         */
        fun updateFromProgress(instance: MainCaptureButtonView, data: MediatorLiveData<ShootingMode?>, progress: NotifyProto.LongExpPhotoProgress?) {
            val mode = data.value
            val currentShootingMode = mode?.shootingType ?: ShootingModeType.UNKNOWN
            val cameraStateManager = CameraStateManager.instance
            val tech = cameraStateManager.getCurrentShootingTech()
            val captureState = cameraStateManager.getCaptureStateLiveData().value ?: CaptureState.None
            instance.applyShootingState(currentShootingMode, tech, captureState, progress)
        }

        /**
         * Logs every capture-state change. The state arrives non-null from the observer, so the
         * None fallback the other helpers use is not needed here.
         */
        fun updateFromCaptureState(instance: MainCaptureButtonView, data: MediatorLiveData<ShootingMode?>, captureState: CaptureState) {
            AppLog.log(instance.tag, "captureState: $captureState")
            val mode = data.value
            val currentShootingMode = mode?.shootingType ?: ShootingModeType.UNKNOWN
            val currentShootingTech = CameraStateManager.instance.getCurrentShootingTech()
            val cameraStateManager = CameraStateManager.instance
            val progress = cameraStateManager.getLongExpProgressLiveData().value
            instance.applyShootingState(currentShootingMode, currentShootingTech, captureState, progress)
        }

        /**
         * The tech comes from the observed value, not from getCurrentShootingTech, so the redraw
         * uses exactly the emitted tech.
         */
        fun updateFromTech(instance: MainCaptureButtonView, data: MediatorLiveData<ShootingMode?>, tech: ShootingTech) {
            val mode = data.value
            val currentMode = mode?.shootingType ?: ShootingModeType.UNKNOWN
            val cameraStateManager = CameraStateManager.instance
            val captureState = cameraStateManager.getCaptureStateLiveData().value ?: CaptureState.None
            val progress = cameraStateManager.getLongExpProgressLiveData().value
            instance.applyShootingState(currentMode, tech, captureState, progress)
        }
    }

    /**
     * ViewModelProvider keyed on the activity returns the activity-scoped CaptureViewModel, so
     * pendingMessage posts reach the same instance the activity sees.
     */
    init {
        if (!isInEditMode) {
            if (context is FragmentActivity) {
                viewModel = ViewModelProvider(context).get(CaptureViewModel::class.java)
            }
        }
        initBinding()
    }

    private fun initBinding() {
        // Inflates the layout's children directly into this ConstraintLayout, which is why the
        // bindings refer to children of this view.
        binding = ViewMainCaptureButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        // Observation starts at attach rather than in init. LiveData delivers the current value to
        // a new active observer, so the button paints its state right after the first attach.
        observeViewModels()
    }

    private fun observeViewModels() {
        // Registered on the first attach only, so a re-attach adds no duplicates.
        if (observing) return
        observing = true
        val mediatorLiveData = ShootingModeWsResponseHandle.instance.modeList
        // Every observer here uses the hosting activity as lifecycle owner, so callbacks stop when
        // it leaves the started state and the observers are removed when it is destroyed.
        mediatorLiveData.observe(context as LifecycleOwner) {
            updateFromShootingMode(this, it)
        }
        val cameraStateManager = CameraStateManager.instance
        cameraStateManager.getLongExpProgressLiveData()
            .observe(context as LifecycleOwner) { progress ->
                updateFromProgress(this, mediatorLiveData, progress)
            }
        cameraStateManager.getCaptureStateLiveData().observe(context as LifecycleOwner) { state ->
            updateFromCaptureState(this, mediatorLiveData, state)
        }
        cameraStateManager.getShootingTechLiveData().observe(context as LifecycleOwner) { tech ->
            updateFromTech(this, mediatorLiveData, tech)
        }
    }

    /**
     * 让外层强制刷新状态
     */
    fun refresh() {
        // Builds the same four inputs as the observer helpers, with the same UNKNOWN, None and
        // null fallbacks, so a forced refresh matches what an emission would draw.
        val mode = ShootingModeWsResponseHandle.instance.modeList.value
        val currentShootingMode = mode?.shootingType ?: ShootingModeType.UNKNOWN
        val currentShootingTech = CameraStateManager.instance.getCurrentShootingTech()
        val cameraStateManager = CameraStateManager.instance
        val captureState = cameraStateManager.getCaptureStateLiveData().value ?: CaptureState.None
        val progress = cameraStateManager.getLongExpProgressLiveData().value
        applyShootingState(currentShootingMode, currentShootingTech, captureState, progress)
    }

    /**
     * 缩放中心按钮
     */
    fun animateScale(scale: Float = 0.9f, durationMs: Long = 150) {
        // Only the center background scales; the rings and foreground keep their size. With the
        // defaults it shrinks to 90% over 150 ms, and resetScale returns it to 1.
        requireBinding.ivCenterBackground.animate().scaleX(scale).scaleY(scale)
            .setDuration(durationMs)
            .start()
    }

    fun resetScale(durationMs: Long = 150) {
        requireBinding.ivCenterBackground.animate().scaleX(1f).scaleY(1f)
            .setDuration(durationMs)
            .start()
    }


    /**
     * 开始长按触发
     */
    fun startLongPress() {
        // postValue hands the value to the main thread asynchronously, so observers of
        // pendingMessage may see true after this method returns.
        viewModel?.pendingMessage?.postValue(true)
        requireBinding.ivLongTouch.visibility = View.VISIBLE
        // Each visibility is read before the matching view is set to GONE. Reversing the order
        // would save GONE, and endLongPress would then never restore the view.
        outVisible = requireBinding.ivOuterBackground.visibility == View.VISIBLE
        requireBinding.ivOuterBackground.visibility = View.GONE
        teethLoadingVisible = requireBinding.exposureTeethRingView.visibility == View.VISIBLE
        ringLoadingVisible = requireBinding.exposureCircleView.visibility == View.VISIBLE
        visibilitySaved = true
        requireBinding.exposureTeethRingView.visibility = View.GONE
        requireBinding.exposureCircleView.visibility = View.GONE
        requireBinding.ecvLongPress.visibility = View.VISIBLE
        // The arguments follow the same (total, elapsed) order that the exposure rings receive
        // from long-exposure progress, so the ring starts empty with a total of 2.0.
        requireBinding.ecvLongPress.startAnimation(2.0, 0.0)
    }

    /**
     * 结束长按
     */
    fun endLongPress() {
        viewModel?.pendingMessage?.postValue(false)
        requireBinding.ivLongTouch.visibility = View.GONE
        // An applyShootingState run during the long press may have changed these views; this
        // restore overwrites those changes with the snapshot from startLongPress.
        if (visibilitySaved) {
            requireBinding.ivOuterBackground.visibility =
                if (outVisible) View.VISIBLE else View.GONE
            requireBinding.exposureTeethRingView.visibility =
                if (teethLoadingVisible) View.VISIBLE else View.GONE
            requireBinding.exposureCircleView.visibility =
                if (ringLoadingVisible) View.VISIBLE else View.GONE
            visibilitySaved = false
        }
        requireBinding.ecvLongPress.visibility = View.GONE
        // The ring is hidden before its animation is cancelled. Both happen on every call, even
        // when no long press was started.
        requireBinding.ecvLongPress.cancelAnimation()

    }

    /**
     * Sets all layers from the four inputs. When progress is null, each ring animation starts with
     * total and elapsed both 0.0. AUTO_TRACKING ignores longPressTriggered and always hides the
     * teeth ring.
     */
    fun applyShootingState(
        curShootingMode: ShootingModeType,
        curShootingTech: ShootingTech,
        state: CaptureState,
        longExpProgressData: NotifyProto.LongExpPhotoProgress?
    ) {
        when (curShootingMode) {
            ShootingModeType.AUTO_TRACKING -> {
                // In AUTO_TRACKING the foreground icon is always shown, unlike the other modes,
                // where NORMAL hides it.
                requireBinding.ivForeground.visibility = View.VISIBLE
                var bgRes = curShootingMode.mainBtnIconResId
                var drawable = bgRes.let { ResourceHelper.getDrawable(context, it) }
                requireBinding.ivForeground.setImageDrawable(drawable)

                // outer: 在非拍照阶段始终显示
                requireBinding.ivOuterBackground.visibility =
                    if (state.isShooting) View.GONE else View.VISIBLE

                // teeth ring 隐藏
                requireBinding.exposureTeethRingView.visibility = View.GONE
                requireBinding.exposureTeethRingView.resetExposure()

                // center
                if (state.isShooting) {
                    bgRes = DrawableIds2.main_capture_btn_other_tech_center_rectangle
                    drawable = bgRes.let { ResourceHelper.getDrawable(context, it) }
                    requireBinding.ivCenterBackground.setBackground(drawable)
                } else if (state.isWaitingForSentryTracking) {
                    bgRes = DrawableIds2.main_capture_btn_auto_capture_detecting
                    drawable = bgRes.let { ResourceHelper.getDrawable(context, it) }
                    requireBinding.ivCenterBackground.setBackground(drawable)
                } else {
                    bgRes = DrawableIds2.main_capture_btn_other_tech_center_circle
                    drawable = bgRes.let { ResourceHelper.getDrawable(context, it) }
                    requireBinding.ivCenterBackground.setBackground(drawable)
                }

                // 曝光环
                val showExposureRing = state.isShooting && curShootingTech.isShowExposureCircleRing()
                requireBinding.exposureCircleView.visibility =
                    if (showExposureRing) View.VISIBLE else View.GONE
                // Each call restarts the animation from the latest progress. For example, progress
                // with totalTime 30.0 and exposuredTime 12.0 restarts the ring at those values.
                if (showExposureRing) {
                    requireBinding.exposureCircleView.startAnimation(
                        longExpProgressData?.totalTime ?: 0.0,
                        longExpProgressData?.exposuredTime ?: 0.0
                    )
                } else {
                    requireBinding.exposureCircleView.cancelAnimation()
                }
            }

            else -> {
                // foreground icon
                requireBinding.ivForeground.visibility =
                    if (curShootingMode != ShootingModeType.NORMAL) View.VISIBLE else View.GONE
                // For NORMAL the drawable is still set while the view is hidden, so changing to
                // another mode only needs to show the view.
                var bgRes = curShootingMode.mainBtnIconResId
                var drawable = bgRes.let { ResourceHelper.getDrawable(context, it) }
                requireBinding.ivForeground.setImageDrawable(drawable)

                // outer: 在非拍照阶段且 tech 需要时显示
                val showOuter = !state.isShooting && curShootingTech.isShowRingOuter()
                requireBinding.ivOuterBackground.visibility =
                    if (showOuter) View.VISIBLE else View.GONE

                // teeth ring
                val showTeethRing = curShootingTech.isShowExposureTeethRing() && !longPressTriggered
                requireBinding.exposureTeethRingView.visibility =
                    if (showTeethRing) View.VISIBLE else View.GONE
                // The technique is set before the start or reset below, even when the ring is
                // hidden, so the ring's configuration follows the current tech.
                requireBinding.exposureTeethRingView.setTechnique(curShootingTech)
                // The teeth ring animates only while it is visible and shooting; in every other
                // case it is reset to its idle state.
                if (showTeethRing && state.isShooting) {
                    requireBinding.exposureTeethRingView.startExposure(
                        longExpProgressData?.totalTime ?: 0.0,
                        longExpProgressData?.exposuredTime ?: 0.0
                    )
                } else {
                    requireBinding.exposureTeethRingView.resetExposure()
                }

                // circle
                val showCircle =
                    state.isShooting && curShootingTech.isShowExposureCircleRing() && !longPressTriggered
                requireBinding.exposureCircleView.visibility =
                    if (showCircle) View.VISIBLE else View.GONE
                if (showCircle) {
                    requireBinding.exposureCircleView.startAnimation(
                        longExpProgressData?.totalTime ?: 0.0,
                        longExpProgressData?.exposuredTime ?: 0.0
                    )
                }

                // center
                if (curShootingTech == ShootingTech.SINGLE_SHOT) {
                    bgRes = DrawableIds2.main_capture_btn_photo_tech_center_circle
                    drawable = bgRes.let { ResourceHelper.getDrawable(context, it) }
                    requireBinding.ivCenterBackground.setBackground(drawable)
                } else if (state.isShooting) {
                    bgRes = DrawableIds2.main_capture_btn_other_tech_center_rectangle
                    drawable = bgRes.let { ResourceHelper.getDrawable(context, it) }
                    requireBinding.ivCenterBackground.setBackground(drawable)
                } else {
                    bgRes = DrawableIds2.main_capture_btn_other_tech_center_circle
                    drawable = bgRes.let { ResourceHelper.getDrawable(context, it) }
                    requireBinding.ivCenterBackground.setBackground(drawable)
                }
            }
        }
    }

    /**
     * Changes the button only at the next applyShootingState, whether from an emission or from
     * refresh; nothing is redrawn here.
     */
    fun setLongPressTriggered(value: Boolean) {
        longPressTriggered = value
    }

    /**
     * Overwrites the saved outer-background flag that endLongPress restores, but only takes effect
     * if visibilitySaved is still true at that point.
     */
    fun setOutVisible(visible: Boolean) {
        outVisible = visible
    }

    /**
     * Overwrites the saved exposure-circle flag restored by endLongPress, subject to the same
     * visibilitySaved condition.
     */
    fun setRingLoadingVisible(visible: Boolean) {
        ringLoadingVisible = visible
    }

    /**
     * Overwrites the saved teeth-ring flag restored by endLongPress, subject to the same
     * visibilitySaved condition.
     */
    fun setTeethLoadingVisible(visible: Boolean) {
        teethLoadingVisible = visible
    }
}
