/*
 * A vertical panel of three buttons: the first reports focus clicks, the second parameter clicks,
 * and the middle capture button is driven by a touch listener. Each touch event goes to a
 * GestureDetector, which sends onCapture(false) with a short vibration on a confirmed single tap
 * unless a photo is being taken. In a long-touch-stop mode while long-touch taking is active,
 * holding the button for 2000 ms sends onCapture(true) instead. The main-thread handler runnables,
 * longPressTriggered and pressStartTime link ACTION_DOWN to the later release. Whether the capture
 * button is enabled follows LiveData observed from attach, and setGuideDebugMode reshapes the
 * panel and swallows taps.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.databinding.ViewCaptureRightPanelBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import unnamed.GuideDebugModes
import com.belrorel.lib_base.BaseApp

class CaptureRightControlPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewCaptureRightPanelBinding =
        ViewCaptureRightPanelBinding.inflate(LayoutInflater.from(context), this, true)

    private var actionType = RightActionType.NORMAL

    /**
     * When true, confirmed single taps are consumed without capturing.
     */
    private var guideDebugMode = false
    /**
     * Main looper, so both runnables run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set when the long-press capture fires, so the release skips ending the long-press look that
     * the runnable has already ended.
     */
    private var longPressTriggered = false
    private var pressStartTime = 0L

    /**
     * Posted 2000 ms after ACTION_DOWN; a release before then removes it.
     */
    private val longPressRunnable = Runnable {
        longPressTriggered = true
        binding.captureButton.endLongPress()
        listener?.onCapture(true)
    }

    /**
     * Ends a short press's long-press look after the minimum display time.
     */
    private val longPressStopRunnable = Runnable {
        binding.captureButton.endLongPress()
    }

    private var vibrator: Vibrator? = null

    interface CaptureRightControlListener {
        fun onFocusClick()
        fun onParameterClick()
        fun onCapture(isLongPress: Boolean)
    }

    private var listener: CaptureRightControlListener? = null

    private val mainBtnEnabledObserver = Observer<Boolean> { enabled ->
        binding.captureButton.isEnabled = enabled
    }

    init {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        binding.firstButton.setOnClickListener { view ->
            listener?.onFocusClick()
        }
        // Taps are handled through the gesture detector in the touch listener
        binding.captureButton.setOnClickListener { }
        // States are read again on every event, so a change mid-press applies to the release.
        binding.captureButton.setOnTouchListener { view, event ->
            val captureState = CameraStateManager.getCaptureStateLiveData().value
            val longTouchStop =
                ShootingModeWsResponseHandle.modeList.value?.shootingType?.isLongTouchStop == true
            val isSingleShot = CameraStateManager.getCurrentShootingTech() == ShootingTech.SINGLE_SHOT
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Example: single shot and not PhotoTaking gives the scale animation;
                    // otherwise the long-press path runs only in a long-touch-stop mode with
                    // long-touch taking active.
                    if (captureState != CaptureState.PhotoTaking && isSingleShot) {
                        binding
                            .captureButton
                            .animateScale()
                    } else if (longTouchStop && captureState?.isLongTouchTaking == true) {
                        longPressTriggered = false
                        pressStartTime = System.currentTimeMillis()
                        // Drops a pending stop from an earlier short press so it can't end this
                        // new long press.
                        handler.removeCallbacks(longPressStopRunnable)
                        binding.captureButton.startLongPress()
                        handler.postDelayed(longPressRunnable, 2000)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // A release before 2000 ms never sends the long-press capture, whichever branch
                    // runs below.
                    handler.removeCallbacks(longPressRunnable)
                    if (isSingleShot) {
                        binding
                            .captureButton
                            .resetScale()
                    } else if (longTouchStop && captureState?.isLongTouchTaking == true) {
                        if (!longPressTriggered) {
                            // A short press still shows the long-press state for at least 500 ms
                            val pressDuration = System.currentTimeMillis() - pressStartTime
                            // Example: release at 200 ms posts the stop 300 ms later; release at
                            // 700 ms ends it at once.
                            if (pressDuration < 500) {
                                handler.postDelayed(longPressStopRunnable, 500 - pressDuration)
                            } else {
                                binding.captureButton.endLongPress()
                            }
                        }
                    }
                }
            }
            // Taps are decided here from the full event stream, after the long-press handling
            // above.
            gestureDetector.onTouchEvent(event)

            // Calls the panel's own onTouchEvent, and its result is returned; when it is false,
            // the button's own touch handling also runs.
            onTouchEvent(event)
        }
        binding.secondButton.setOnClickListener { view ->
            listener?.onParameterClick()
        }
    }

    fun setActionType(rightActionType: RightActionType) {
        actionType = rightActionType
        updateActionSelection()
    }

    private fun updateActionSelection() {
        // At most one of the two buttons is selected, and NORMAL selects neither.
        binding.firstButton.isSelected = (actionType == RightActionType.FOCUS)
        binding.secondButton.isSelected = (actionType == RightActionType.PARAMETER)
    }

    fun setFocusEnabled(enabled: Boolean) {
        binding.firstButton.isEnabled = enabled
    }

    fun setListener(listener: CaptureRightControlListener) {
        this.listener = listener
    }

    fun setGuideDebugMode(enabled: Boolean) {
        guideDebugMode = enabled
        val state = GuideDebugModes.resolve(enabled)

        // Every visible part comes from the resolved state, so calling again with the same flag
        // gives the same layout.
        visibility = if (state.panelVisible) VISIBLE else GONE
        binding.firstButton.visibility = if (state.focusVisible) VISIBLE else GONE
        binding.captureButton.visibility = if (state.captureVisible) VISIBLE else GONE
        binding.secondButton.visibility = if (state.parameterVisible) VISIBLE else GONE

        val params =
            binding.firstButton.layoutParams as ViewGroup.MarginLayoutParams
        val density =
            BaseApp.appContext.resources.displayMetrics.density
        // Converts dp to pixels with rounding; 12 dp at density 2.625 gives 31.5 + 0.5, so 32 px.
        params.bottomMargin = (state.bottomMarginDp * density + 0.5f).toInt()
        // Assigning the params back makes the new margin take effect.
        binding.firstButton.layoutParams = params

        // Removes both runnables so no delayed long-press capture or stop lands after the mode
        // change.
        if (state.resetCapture) {
            handler.removeCallbacks(longPressRunnable)
            handler.removeCallbacks(longPressStopRunnable)
            binding.captureButton.endLongPress()
        }
        if (state.showCaptureLoading) {
            binding.captureButton.refresh()
        }
    }

    private fun vibrate() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // A 30 ms pulse at full amplitude; older releases only take a duration.
            vibrator?.vibrate(VibrationEffect.createOneShot(30, 255))
        } else {
            vibrator?.vibrate(30)
        }
    }

    /**
     * Needs the context to be a LifecycleOwner; updates stop when that owner is destroyed.
     */
    fun observeCaptureState() {
        CameraStateManager
            .getMainBtnEnabledLiveData()
            .observe(context as LifecycleOwner, mainBtnEnabledObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        observeCaptureState()
    }

    /**
     * Declared after init, but the touch listener reads it only when events arrive, after
     * construction is complete.
     */
    private var gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (guideDebugMode) {
                return true
            }
            // Tapping while a photo is being taken does nothing.
            if (CameraStateManager.getCaptureStateLiveData().value != CaptureState.PhotoTaking) {
                vibrate()
                listener?.onCapture(false)
            }
            return super.onSingleTapConfirmed(e)
        }

        // A double tap gets no onSingleTapConfirmed, so it never captures.
        override fun onDoubleTap(e: MotionEvent): Boolean {

            return super.onDoubleTap(e)
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {

            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    })
}
