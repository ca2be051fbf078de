/*
 * A compound status bar inflates its own layout and redraws it whenever any of four LiveData
 * sources changes: the shooting mode, the capture state, the sentry display type and the motion
 * motor state. Each observer passes its one new value to updateStatus, and the other arguments
 * default to the current values of the same sources. updateStatus shows either the sentry row with
 * an animated dots indicator or the go-live row. Clicks go to the optional listener. The dots
 * animator is started and stopped by updateStatus and by attach and detach.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.databinding.LayoutCaptureStatusBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import unnamed.DimenResourceIds
import unnamed.StringResourceIds
import unnamed.ResourceHelper

/**
 * 拍摄状态栏：根据拍摄模式、拍摄状态和电机状态刷新显示内容
 */
class CaptureStatusLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var binding: LayoutCaptureStatusBinding

    /**
     * There is a single shared animator; startDotsAnimation reuses it while it is running, and a
     * cancel leaves it in place to be replaced on the next start.
     */
    var dotsAnimation: ValueAnimator? = null

    var listener: OnCaptureStatusListener? = null

    /**
     * Observers are never removed by this view; they end with the lifecycle of the context owner.
     */
    private var observing = false

    /**
     * Each callback is fired by clicks on exactly one child view, wired in initBinding.
     */
    interface OnCaptureStatusListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onStop()
        fun onSentryAction()
    }

    companion object {}

    init {
        initBinding()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindObservers()
        // Dots still shown from before a detach animate again.
        if (binding.dotsProgress.visibility == View.VISIBLE) startDotsAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopDotsAnimation()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    private fun bindObservers() {
        // Registered on the first attach only, so a re-attach adds no duplicates.
        if (observing) return
        observing = true
        // The context must implement LifecycleOwner, or the cast throws ClassCastException on the
        // first attach.
        ShootingModeWsResponseHandle.instance.modeList.observe(context as LifecycleOwner) { mode ->
            updateStatus(
                shootingType = mode?.shootingType
            )
        }

        CameraStateManager.getCaptureStateLiveData().observe(context as LifecycleOwner) { state ->
            updateStatus(
                captureState = state
            )
        }

        CameraStateManager.getSentryDisplayData().observe(context as LifecycleOwner) { type ->
            updateStatus(
                sentryObjectType = type
            )
        }

        MotionMotorManager.instance.motionStateView.observe(context as LifecycleOwner) { state ->
            updateStatus(
                motionMotorState = state
            )
        }
    }

    private fun initBinding() {
        // Passing true for attachToRoot adds the inflated views as children of this layout, so
        // binding views are this view's children.
        binding = LayoutCaptureStatusBinding.inflate(LayoutInflater.from(context), this, true)
        binding.ivGoLive.setOnClickListener { listener?.onPrimaryAction() }
        binding.tvStellarCreation.setOnClickListener { listener?.onSecondaryAction() }
        binding.itemSentryObjectSelect.setOnClickListener { listener?.onSentryAction() }
        binding.ivStop.setOnClickListener { listener?.onStop() }
    }

    private fun updateDotsMinWidth() {
        // 计算 "..." 的宽度
        val staticDotsWidth = (binding.dotsProgress.paint.measureText("...") + 0.5).toInt()
        // Fixing the minimum width at the width of three dots keeps the text from changing width
        // as it cycles through "." and "..". The +0.5 then toInt rounds a positive width to the
        // nearest pixel: 17.6 becomes 18.
        binding.dotsProgress.minWidth = staticDotsWidth
    }

    private fun startDotsAnimation() {
        val dotsItems = arrayOf(".", "..", "...")
        // The guard avoids restarting a running cycle when updateStatus repeats a SentryDetect
        // state.
        if (dotsAnimation?.isRunning == true) {
            return
        }
        dotsAnimation?.cancel()
        // ofInt(0, 3) with the accelerate curve (fraction squared) and truncating int evaluation
        // gives 0 until about 693 ms, 1 until about 980 ms, then 2, and 3 only at the end. The
        // modulo maps that final 3 back to ".", so the array is never indexed past its end.
        dotsAnimation = ValueAnimator.ofInt(0, dotsItems.size).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = AccelerateInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                binding.dotsProgress.text = dotsItems[value % dotsItems.size]
            }
            start()
        }
    }

    private fun stopDotsAnimation() {
        dotsAnimation?.cancel()
    }

    /**
     * The defaults are evaluated on each call, so an observer that supplies one argument still
     * sees the latest values of the others.
     */
    public fun updateStatus(
        shootingType: ShootingModeType? = (ShootingModeWsResponseHandle.instance.modeList.value)?.shootingType,
        captureState: CaptureState? = CameraStateManager.getCaptureStateLiveData().value,
        motionMotorState: MotionMotorState? = MotionMotorManager.instance.motionStateView.value,
        targetName: String? = App.appViewModelInstance.getTargetName(),
        sentryObjectType: SentryObjectType? = CameraStateManager.getSentryDisplayData().value
    ) {
        val type = shootingType
        val state = captureState
        val mState = motionMotorState
        val target = targetName
        var progress = false
        var progressContent = ""
        var showContent = true

        if (type == ShootingModeType.AUTO_TRACKING) {
            // A stop button appears only while the state is SentryDetect, the same condition that
            // later turns on the dots.
            progress = state == CaptureState.SentryDetect
            binding.ivStop.visibility = if (progress) View.VISIBLE else View.GONE

            binding.itemSentry.visibility = View.VISIBLE
            binding.itemGoLive.visibility = View.GONE

            // The end padding drops to zero while the stop button occupies that space.
            val stopMarginEndDimen = if (progress) 0 else ResourceHelper.getDimensionPixelSize(
                context,
                DimenResourceIds.dl_gap_level_12
            )
            binding.itemRunningLayoutStopProgress.setPaddingRelative(
                binding.itemRunningLayoutStopProgress.paddingStart, binding.itemRunningLayoutStopProgress.paddingTop, stopMarginEndDimen, binding.itemRunningLayoutStopProgress.paddingBottom
            )

            // BIRD is the fallback whenever no sentry object type has been published.
            binding.ivState.setImageResource((sentryObjectType ?: SentryObjectType.BIRD).iconResId)

            if (state == CaptureState.SentryDetect) {
                progress = true
                progressContent = ResourceHelper.getString(context, state.stateNameResId)
            } else if (state == CaptureState.SentryTaking) {
                val objectType = sentryObjectType ?: SentryObjectType.BIRD
                progress = false
                progressContent = ResourceHelper.getString(context, objectType.trackingTipsResId)
            } else {
                progress = false
                progressContent = ""
                showContent = false
            }

            binding.dotsProgress.visibility = if (progress) View.VISIBLE else View.GONE
            if (progress) {
                // The width is measured in a posted task so it runs after the current update pass.
                post { updateDotsMinWidth() }
                startDotsAnimation()
            } else {
                stopDotsAnimation()
            }
        } else {
            binding.itemSentry.visibility = View.GONE
            binding.itemGoLive.visibility = View.VISIBLE

            // For example, with the motor really tracking, a non-solar-system mode and target
            // "Moon", progress is false. The live row and stellar creation button are then hidden,
            // and the title uses camera_astro_353.
            progress = mState?.isRealAstronomyTracking() == true
                    && type?.isSolarSystem != true
                    && target != "Sun"
                    && target != "Moon"
                    && !target.isNullOrEmpty()
            binding.lineLayoutAstronomyGoLive.visibility = if (progress) View.VISIBLE else View.GONE

            binding.tvStellarCreation.visibility = if (progress) View.VISIBLE else View.GONE

            binding.tvTitleGoLive.text = if (progress) {
                ResourceHelper.getString(context, StringResourceIds.camera_astro_309)
            } else {
                ResourceHelper.getString(context, StringResourceIds.camera_astro_353)
            }
            // This early return leaves tvContent as the auto-tracking branch last set it.
            return
        }
        // SentryTaking shows the object's tracking tips without dots; any other state hides the
        // content.
        binding.tvContent.text = progressContent
        binding.tvContent.visibility = if (showContent) View.VISIBLE else View.GONE
    }
}
