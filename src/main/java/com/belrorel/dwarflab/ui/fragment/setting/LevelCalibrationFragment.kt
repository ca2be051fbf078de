/*
 * Runs a level-calibration screen: a live camera preview sits beside controls that nudge the level
 * angle, and every joystick move, step button, speed-gear slider action and confirmation dialog is
 * passed on to the view model. initData wires everything once. After that, observers push angle
 * state, snackbar messages and bitmap frames back into the views. Each stream-type change from the
 * camera state flow makes switchStream swap in a new RtspPlayerView and show the last captured
 * frame until the new stream draws. In RTSP mode, a self-rescheduling runnable reopens the URL
 * every two seconds, up to five times, and the preview callbacks start, postpone or cancel it.
 * Safe-area insets are added on top of margins captured once at setup.
 */
package com.belrorel.dwarflab.ui.fragment.setting

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.belrorel.cvgccamera.sdk.common.view.BaseExCameraView
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.FragmentLevelCalibrationBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.media.RtspPlayerView
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTitledTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle
import com.belrorel.dwarflab.ui.widget.camera.motion.SpeedGearSliderView
import com.belrorel.dwarflab.ui.widget.joystick.PolarDpadJoystickView
import com.belrorel.lib_base.base.BaseVMBFragment

import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

import unnamed.DefaultDevice
import unnamed.LayoutResourceIds
import unnamed.LevelCalibrationState
import unnamed.ResourceIds
import unnamed.ServerIpHolder
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.WindowInsetsHelper
import unnamed.setOnSafeClickListener
import unnamed.setEnabledWithAlpha

class LevelCalibrationFragment : BaseVMBFragment<LevelCalibrationViewModel, FragmentLevelCalibrationBinding>(
    LayoutResourceIds.fragment_level_calibration
), BaseExCameraView.OnExCamPreviewListener, LevelCalibrationOutsideTouchHandler {

    /**
     * Snapshot of a view's margins taken before any insets are applied, so each inset pass adds to
     * the layout's own values instead of to margins that were already shifted.
     */
    private data class ViewMargins(
        val start: Int,
        val top: Int,
        val end: Int,
        val bottom: Int,
    )

    /**
     * Nullable because the preview is swapped on every stream switch and cleared in onDestroyView;
     * read it through previewViewOrThrow while the view exists.
     */
    private var previewView: RtspPlayerView? = null
    /**
     * Throws IllegalStateException if read before setupPreview or after onDestroyView has nulled
     * the field.
     */
    private val previewViewOrThrow: RtspPlayerView
        get() = previewView ?: throw IllegalStateException("Preview view is not initialized.")

    /**
     * Current stream type from the camera flow; 0 means none chosen yet or view torn down, and the
     * retry logic and frame observer act only on 1 or 2 respectively.
     */
    private var streamType: Int = 0
    /**
     * Set by onPreviewFirstFrame and cleared on each switch; once true, no further retries are
     * scheduled.
     */
    private var previewFirstFrameShown: Boolean = false
    /**
     * Width/height ratio of the last reported frame size; stays null until onPreviewMatrixChange
     * sees a valid size, and 16:9 is assumed meanwhile.
     */
    private var previewAspectRatio: Float? = null
    /**
     * Reopen attempts in the current RTSP session, capped at 5 and reset in switchStream.
     */
    private var retryCount: Int = 0

    /**
     * Reopens the RTSP URL on whichever preview view is current until a first frame arrives. It
     * exits early if the view is gone, the mode is not RTSP, a frame has shown or five attempts
     * are spent.
     */
    private val streamRetryRunnable = object : Runnable {
        override fun run() {
            if (view == null || streamType != 1 || previewFirstFrameShown || retryCount >= 5) return
            retryCount++
            previewViewOrThrow.setVideoPath(buildStreamUrl())
            // Re-arms itself only while attempts remain: the run that raises retryCount to 5 still
            // reopens the URL but posts nothing, so at most five reopens follow the initial
            // setVideoPath.
            if (!previewFirstFrameShown && retryCount < 5) {
                previewViewOrThrow.postDelayed(this, 2000L)
            }
        }
    }

    /**
     * Order matters: the layout ratio and insets are set before playback starts. setupPreview must
     * run before the observers, because the frame observer and switchStream both go through
     * previewViewOrThrow.
     */
    override fun initData() {
        updatePreviewLayoutRatio()
        setupInsets()
        setupScrollableText()
        setupButtons()
        setupReferenceLineSwitch()
        setupJoystick()
        setupSpeedGear()
        setupPreview()
        observeViewModel()
        observeStreamTypes()
    }

    private fun setupScrollableText() {
        // Lets long hint text scroll inside its TextView instead of being cut off.
        binding.tvHint.movementMethod = android.text.method.ScrollingMovementMethod.getInstance()
    }

    private fun setupInsets() {
        // Captured once, before the insets listener is attached, so repeated inset dispatches
        // recompute from these values instead of piling up.
        val originalCloseMargins = binding.btnBack.readMargins()
        val originalTipMargins = binding.hintBar.readMargins()
        val originalAnglePanelMargins = binding.anglePanel.readMargins()
        val originalJoystickMargins = binding.joystickView.readMargins()
        val originalActionMargins = binding.buttonGroup.readMargins()
        val originalReferenceLineMargins = binding.referenceLineContainer.readMargins()
        val originalSpeedGearToggleMargins = binding.btnSpeedGear.readMargins()
        val originalSpeedGearPanelMargins = binding.speedGearSliderView.readMargins()

        // Each control is pushed in only on the edges it sits against; e.g. safeInsets.left = 80
        // with an original back-button start margin of 16 gives a start margin of 96.
        WindowInsetsHelper.setOnApplySafeContentInsetsListener(binding.root) { safeInsets, sourceInsets ->
            binding.btnBack.applyMargins(
                base = originalCloseMargins,
                startDelta = safeInsets.left,
                topDelta = safeInsets.top,
            )
            binding.hintBar.applyMargins(
                base = originalTipMargins,
                topDelta = safeInsets.top,
            )
            binding.anglePanel.applyMargins(
                base = originalAnglePanelMargins,
                endDelta = safeInsets.right,
            )
            binding.joystickView.applyMargins(
                base = originalJoystickMargins,
                startDelta = safeInsets.left,
                bottomDelta = safeInsets.bottom,
            )
            binding.buttonGroup.applyMargins(
                base = originalActionMargins,
                bottomDelta = safeInsets.bottom,
            )
            binding.referenceLineContainer.applyMargins(
                base = originalReferenceLineMargins,
                endDelta = safeInsets.right,
                bottomDelta = safeInsets.bottom,
            )
            // No deltas, so the speed-gear toggle is simply reset to its captured margins on every
            // pass.
            binding.btnSpeedGear.applyMargins(base = originalSpeedGearToggleMargins)
            binding.speedGearSliderView.applyMargins(
                base = originalSpeedGearPanelMargins,
                endDelta = safeInsets.right,
            )
            // Returns the incoming insets as given, not an adjusted copy.
            sourceInsets
        }

        // Requests a dispatch so the listener runs at least once, even if insets were delivered
        // before it was attached.
        ViewCompat.requestApplyInsets(binding.root)
    }

    private fun setupButtons() {
        // Finishes the whole host activity, not just this fragment.
        binding.btnBack.setOnClickListener {
            requireActivity().finish()
        }
        // Step buttons pass 600 ms to setOnSafeClickListener, while reset and apply first ask for
        // confirmation.
        binding.btnIncrease.setOnSafeClickListener(600L) {
            viewModel.stepForward()
        }
        binding.btnDecrease.setOnSafeClickListener(600L) {
            viewModel.stepBackward()
        }
        binding.btnReset.setOnClickListener {
            showResetDialog()
        }
        binding.btnApply.setOnClickListener {
            showApplyDialog()
        }
        binding.btnCloseHint.setOnClickListener {
            binding.hintBar.visibility = View.GONE
        }
    }

    /**
     * Confirming runs viewModel.resetCalibration.
     */
    private fun showResetDialog() {
        showConfirmDialog(
            tag = "resetLevelCalibrationDialog",
            titleText = getString(StringResourceIds.settings_94),
            messageText = getString(StringResourceIds.settings_95),
            confirmText = getString(StringResourceIds.settings_log_45),
            onConfirm = viewModel::resetCalibration,
        )
    }

    /**
     * Confirming runs viewModel.saveCalibration.
     */
    private fun showApplyDialog() {
        showConfirmDialog(
            tag = "applyLevelCalibrationDialog",
            titleText = getString(StringResourceIds.settings_96),
            messageText = getString(StringResourceIds.settings_97),
            confirmText = getString(StringResourceIds.camera_astro_389),
            onConfirm = viewModel::saveCalibration,
        )
    }

    private fun showConfirmDialog(
        tag: String,
        titleText: String,
        messageText: String,
        confirmText: String,
        onConfirm: () -> Unit,
    ) {
        // If a dialog with this tag is already attached, a second tap does nothing, so rapid taps
        // cannot stack dialogs or run onConfirm twice.
        if (childFragmentManager.findFragmentByTag(tag) is CommonDialog) {
            return
        }

        // The left button only dismisses; the right one dismisses first and then calls onConfirm.
        createTitledTwoButtonDialog(
            title = titleText,
            message = messageText,
            leftContent = getString(StringResourceIds.settings_change_device_28),
            leftOnClick = { dialog -> dialog.dismiss() },
            rightContent = confirmText,
            rightStyle = ButtonStyle.SurfaceHighWithPrimary,
            rightOnClick = { dialog ->
                dialog.dismiss()
                onConfirm()
            },
            config = CommonDialog.Config(isCancellable = true),
        ).show(childFragmentManager, tag)
    }

    private fun setupReferenceLineSwitch() {
        binding.switchReferenceLine.setOnCheckedChangeListener { _, isChecked ->
            setReferenceLineVisible(isChecked)
        }
        // Applies the switch's current checked state once, because the listener reacts only to
        // later changes.
        setReferenceLineVisible(binding.switchReferenceLine.isChecked)
    }

    private fun setReferenceLineVisible(visible: Boolean) {
        binding.referenceLineOverlay.isVisible = visible
    }

    private fun setupJoystick() {
        binding.joystickView.apply {
            // Sector events drive single motors through moveCalibration and handleDirectionTap,
            // while free joystick motion passes angle and speed ratio straight to
            // startRotation/stopRotation.
            setSpeedMode(DefaultDevice.speedMode())
            listener = object : PolarDpadJoystickView.Listener {
                override fun onSectorEngaged(dir: PolarDpadJoystickView.Direction) {
                    moveCalibration(dir, true)
                }

                override fun onSectorRepeat(dir: PolarDpadJoystickView.Direction) {
                    handleDirectionTap(dir)
                }

                override fun onSectorRelease(dir: PolarDpadJoystickView.Direction) {
                    moveCalibration(dir, false)
                }

                override fun onJoystickMoved(angle: Double, speedRatio: Double) {
                    viewModel.startRotation(angle, speedRatio)
                }

                override fun onRelease() {
                    viewModel.stopRotation()
                }
            }
        }
    }

    /**
     * Engage sends start = true and release sends false for the same direction, so a motor runs
     * only while its sector is held. Vertical sectors map to the secondary motor and horizontal
     * ones to the primary; UP and RIGHT are the counter-clockwise sides.
     */
    private fun moveCalibration(direction: PolarDpadJoystickView.Direction, start: Boolean) {
        when (direction) {
            PolarDpadJoystickView.Direction.UP -> {
                viewModel.onSecondaryCounterClockwise(start)
            }

            PolarDpadJoystickView.Direction.RIGHT -> {
                viewModel.onPrimaryCounterClockwise(start)
            }

            PolarDpadJoystickView.Direction.DOWN -> {
                viewModel.onSecondaryClockwise(start)
            }

            PolarDpadJoystickView.Direction.LEFT -> {
                viewModel.onPrimaryClockwise(start)
            }
        }
    }

    /**
     * On a repeat event the motor for that axis is stopped, not moved further.
     */
    private fun handleDirectionTap(direction: PolarDpadJoystickView.Direction) {
        when (direction) {
            PolarDpadJoystickView.Direction.UP,
            PolarDpadJoystickView.Direction.DOWN -> {
                viewModel.stopSecondaryMotor()
            }

            PolarDpadJoystickView.Direction.RIGHT,
            PolarDpadJoystickView.Direction.LEFT -> {
                viewModel.stopPrimaryMotor()
            }
        }
    }

    private fun setupSpeedGear() {
        // The toggle is shown only when the view model reports gear speed, and the slider starts
        // at the device's stored gear index.
        binding.btnSpeedGear.visibility = if (viewModel.isGearSpeed()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.speedGearSliderView.setCurrentIndex(DefaultDevice.speedGear().index())
        binding.speedGearSliderView.setListener(object : SpeedGearSliderView.OnBowSliderViewListener {
            // Dragging only selects a speed; the profile is applied once the slider reports a
            // confirmed index.
            override fun onValueChanged(index: Int) {
                viewModel.selectSpeed(index)
            }

            override fun onValueConfirmed(index: Int) {
                viewModel.applySpeedProfile(index)
            }
        })
        binding.btnSpeedGear.setOnClickListener {
            viewModel.toggleJoystick()
        }
    }

    /**
     * Consumes the touch only when the slider is open and the touch lands outside the slider,
     * joystick and toggle; it then hides the joystick panel, otherwise it returns false so the
     * touch passes on.
     */
    override fun onOutsideTouch(ev: MotionEvent): Boolean {
        if (!isTouchOutsideControls(ev)) return false
        viewModel.hideJoystick()
        return true
    }

    /**
     * Uses raw screen coordinates because isViewAtPoint compares them with getLocationOnScreen.
     */
    private fun isTouchOutsideControls(ev: MotionEvent): Boolean {
        return binding.speedGearSliderView.isVisible &&
                !binding.speedGearSliderView.containsScreenPoint(ev.rawX.toInt(), ev.rawY.toInt()) &&
                !binding.joystickView.isViewAtPoint(ev.rawX.toInt(), ev.rawY.toInt()) &&
                !binding.btnSpeedGear.isViewAtPoint(ev.rawX.toInt(), ev.rawY.toInt())
    }

    private fun setupPreview() {
        previewView = binding.previewView
        previewViewOrThrow.setOnExCamPreviewListener(this)
    }

    /**
     * Decides which side of the preview container follows its constraints. Example: a 2400×1080
     * screen gives 2.22, above 16/9 ≈ 1.78, so the height fills the parent and the width is left
     * at 0 for the constraints.
     */
    private fun updatePreviewLayoutRatio() {
        // Returns without change if the container is not inside a ConstraintLayout.
        val layoutParams = binding.previewContainer.layoutParams as? ConstraintLayout.LayoutParams ?: return
        val ratio = previewAspectRatio ?: (16f / 9f)
        val screenRatio = resources.displayMetrics.widthPixels.toFloat() / resources.displayMetrics.heightPixels.toFloat()

        if (screenRatio > ratio) {
            layoutParams.width = 0
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = 0
        }

        binding.previewContainer.layoutParams = layoutParams
    }

    private fun observeViewModel() {
        // Each state update sets the angle text and the enabled state of the buttons together.
        viewModel.getCalibrationState().observe(viewLifecycleOwner) { state ->
            binding.tvAngle.text = state.formatAngle()
            binding.applyButtonStates(state)
        }
        viewModel.getToastMessageLive().observe(viewLifecycleOwner) { messageRes ->
            SnackbarHelper.instance.showIndefiniteSnackbarWithOffset(
                requireContext(),
                binding.root,
                getString(messageRes),
            )
        }
        // Roll angles from the device websocket go to the view model; null values are dropped.
        DeviceWsResponseHandle.instance.rollLevelCalibrationAngle.observe(viewLifecycleOwner) { angle ->
            angle?.let(viewModel::updateAngle)
        }
        // Bitmap frames are drawn only in type 2 mode; in RTSP mode they are ignored so they do
        // not overwrite the video.
        viewModel.getPreviewFrame().observe(viewLifecycleOwner) { frame ->
            if (streamType == 2) {
                previewViewOrThrow.setBitmap(frame)
            }
        }
        // The joystick-visible flag controls only the speed-gear slider panel.
        viewModel.getJoystickVisibleLive().observe(viewLifecycleOwner) { visible ->
            binding.speedGearSliderView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Collection restarts each time the view reaches STARTED. debounce(500) emits only a value
     * that holds for 500 ms, so rapid switches collapse into the last one. Type 0 is skipped.
     */
    private fun observeStreamTypes() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                CameraStateManager.instance.getTeleStreamFlowData().debounce(500).collect { types ->
                    if (types != 0) {
                        switchStream(types!!)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the preview even when the type is unchanged. It clears the first-frame flag and
     * retry count so the new session starts fresh, and stops view-model streaming before choosing
     * a mode. Types other than 1 or 2 leave an idle, empty view.
     */
    private fun switchStream(type: Int) {
        streamType = type
        // Runs before the flags are reset; it cancels any retry still posted on the old view.
        val resetResult = replacePreviewView(type)
        previewFirstFrameShown = false
        retryCount = 0
        viewModel.stopStreaming()
        // 1: RTSP playback, 2: frames delivered as bitmaps
        when (type) {
            2 -> {
                hideLastFrame(resetResult)
            }

            1 -> {
                showLastFrame(resetResult)
            }
        }
    }

    private data class PreviewResetResult(
        val previewView: RtspPlayerView,
        val lastFrame: Bitmap?,
    )

    /**
     * Swaps the preview for a new RtspPlayerView with the same child index, layout params and id,
     * after taking the old view's last frame. Retry callbacks posted to the old view are removed
     * first, since they would otherwise still fire.
     */
    private fun replacePreviewView(type: Int): PreviewResetResult {
        val oldPreview = previewViewOrThrow
        oldPreview.removeCallbacks(streamRetryRunnable)
        val lastFrame = oldPreview.captureBitmap()
        /**
         * A failure in stopPlayback is swallowed so the swap always continues.
         */
        runCatching { oldPreview.stopPlayback() }
        /**
         * Detaches the listener so late callbacks from the old view cannot change flags for the
         * new session.
         */
        oldPreview.setOnExCamPreviewListener(null)

        val previewHost = binding.previewContainer
        /**
         * Falls back to index 0 if the old view is not a child of the container.
         */
        val oldIndex = previewHost.indexOfChild(oldPreview).takeIf { it >= 0 } ?: 0
        /**
         * The fallback params fill the parent and are pinned to all four sides.
         */
        val previousParams = oldPreview.layoutParams ?: ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT,
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }

        previewHost.removeView(oldPreview)

        val newPreview = RtspPlayerView(requireContext()).apply {
            // Keeps the same id so constraints or lookups that refer to it still resolve.
            id = ResourceIds.previewView
            layoutParams = previousParams
            setOnExCamPreviewListener(this@LevelCalibrationFragment)
        }
        /**
         * Inserting at the old index keeps its stacking order among siblings such as the
         * last-frame image.
         */
        previewHost.addView(newPreview, oldIndex)
        previewView = newPreview

        return PreviewResetResult(
            previewView = newPreview,
            lastFrame = lastFrame,
        )
    }

    /**
     * Bitmap mode: the overlay is hidden, and the captured frame is drawn straight into the new
     * view once it is attached, before the camera is resumed.
     */
    private fun hideLastFrame(resetResult: PreviewResetResult) {
        binding.ivPreviewLastFrame.visibility = View.GONE
        binding.ivPreviewLastFrame.setImageBitmap(null)
        val bitmap = resetResult.lastFrame

        if (bitmap != null) {
            resetResult.previewView.post {
                // Skipped if the view was destroyed or another switch replaced this preview in the
                // meantime.
                if (view != null && previewView === resetResult.previewView)
                    resetResult.previewView.setBitmap(bitmap)
            }
        }
        viewModel.resumeCamera()
    }

    /**
     * RTSP mode: the captured frame covers the preview until onPreviewFirstFrame hides it, and the
     * first retry is posted 2000 ms after opening.
     */
    private fun showLastFrame(resetResult: PreviewResetResult) {
        binding.ivPreviewLastFrame.visibility = View.VISIBLE
        binding.ivPreviewLastFrame.setImageBitmap(resetResult.lastFrame)
        resetResult.previewView.setVideoPath(buildStreamUrl())
        resetResult.previewView.postDelayed(streamRetryRunnable, 2000)
    }

    private fun buildStreamUrl(): String {
        // Built anew on each call, so every retry uses the current ServerIpHolder.ip.
        return "rtsp://${ServerIpHolder.ip}/ch0/stream0"
    }

    /**
     * The first frame ends the retry chain and removes the overlay, releasing its bitmap
     * reference.
     */
    override fun onPreviewFirstFrame(view: View?) {
        previewFirstFrameShown = true
        previewViewOrThrow.removeCallbacks(streamRetryRunnable)
        binding.ivPreviewLastFrame.visibility = View.GONE
        binding.ivPreviewLastFrame.setImageBitmap(null)
    }

    override fun onPreviewLongPress(view: View?, event: MotionEvent?) {
        // ignore
    }

    override fun onPreviewDoubleTap(view: View?, event: MotionEvent?) {
        // ignore
    }

    override fun onPreviewSingleTap(view: View?, event: MotionEvent?) {
        // ignore
    }

    override fun onPreviewSizeChanged(view: View?, what: Int, extra: Int) {
        // A size change before the first frame restarts the 2000 ms wait; removing the callback
        // first keeps only one pending retry.
        if (streamType == 1 && !previewFirstFrameShown && retryCount < 5) {
            // 稍微延迟避免过快重连
            previewViewOrThrow.removeCallbacks(streamRetryRunnable)
            previewViewOrThrow.postDelayed(streamRetryRunnable, 2000)
        }
    }

    override fun onPreviewTouch(view: View?, event: MotionEvent?) {
        // ignore
    }

    override fun onSurfaceStateChanged(isSurfaceAvailable: Boolean) {
        // When the surface appears before any retry has run, the first retry is posted sooner, at
        // 800 ms; retryCount == 0 limits this to the start of a session.
        if (streamType == 1 && isSurfaceAvailable && !previewFirstFrameShown && retryCount == 0) {
            previewViewOrThrow.removeCallbacks(streamRetryRunnable)
            previewViewOrThrow.postDelayed(streamRetryRunnable, 800)
        }
    }

    /**
     * Sizes the preview container from the frame size in the player's transform info, ignoring
     * sizes of zero or less. Example: 1920×1080 gives a ratio of about 1.78 and the dimension
     * ratio "1920:1080"; the layout is redone only when the float ratio changes.
     */
    override fun onPreviewMatrixChange(view: View?) {
        view ?: return
        val size = (view as? RtspPlayerView)?.transformInfo?.frameSize ?: return
        if (size.width <= 0 || size.height <= 0) return

        val ratio = size.width.toFloat() / size.height.toFloat()
        if (previewAspectRatio != ratio) {
            previewAspectRatio = ratio
            val layoutParams = binding.previewContainer.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.dimensionRatio = "${size.width}:${size.height}"
                binding.previewContainer.layoutParams = layoutParams
            }
            updatePreviewLayoutRatio()
        }
    }

    override fun onPause() {
        // The camera is paused before the framework's pause and resumed, if needed, after the
        // framework's resume.
        viewModel.pauseCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumeCameraIfNeeded()
    }

    /**
     * streamType is set to 0 first so any retry that still runs exits early. Callbacks and the
     * listener are removed before playback stops, and previewView is nulled so later
     * previewViewOrThrow calls throw.
     */
    override fun onDestroyView() {
        streamType = 0
        previewView?.removeCallbacks(streamRetryRunnable)
        previewView?.setOnExCamPreviewListener(null)
        viewModel.stopAll()
        viewModel.stopStreaming()
        viewModel.hideJoystick()
        binding.ivPreviewLastFrame.setImageBitmap(null)
        previewView?.stopPlayback()
        previewView = null
        super.onDestroyView()
    }

    /**
     * Step buttons follow isAdjustable; the other controls follow isNotJoystickActive. The angle
     * panel is only dimmed to 0.38 alpha while the joystick is active, not disabled.
     */
    private fun FragmentLevelCalibrationBinding.applyButtonStates(state: LevelCalibrationState) {
        this.btnIncrease.setEnabledWithAlpha(state.isAdjustable)
        this.btnDecrease.setEnabledWithAlpha(state.isAdjustable)

        this.btnReset.setEnabledWithAlpha(state.isNotJoystickActive)
        this.btnApply.setEnabledWithAlpha(state.isNotJoystickActive)

        this.btnCloseHint.setEnabledWithAlpha(state.isNotJoystickActive)
        this.switchReferenceLine.setEnabledWithAlpha(state.isNotJoystickActive)
        this.btnSpeedGear.setEnabledWithAlpha(state.isNotJoystickActive)
        this.anglePanel.alpha = if (state.isNotJoystickActive) 1f else 0.38f
    }

    private fun View.readMargins(): ViewMargins {
        // Throws ClassCastException unless the view's layout params carry margins, so every view
        // passed in setupInsets must have them.
        val params = layoutParams as ViewGroup.MarginLayoutParams
        return ViewMargins(
            start = params.marginStart,
            top = params.topMargin,
            end = params.marginEnd,
            bottom = params.bottomMargin,
        )
    }

    /**
     * Sets each margin to base plus its delta; edges given no delta go back to the base value.
     */
    private fun View.applyMargins(
        base: ViewMargins,
        startDelta: Int = 0,
        topDelta: Int = 0,
        endDelta: Int = 0,
        bottomDelta: Int = 0,
    ) {
        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = base.start + startDelta
            topMargin = base.top + topDelta
            marginEnd = base.end + endDelta
            bottomMargin = base.bottom + bottomDelta
            // Inside apply, layoutParams refers to the View's property; assigning it back makes
            // the view lay out again with the new margins.
            layoutParams = this
        }
    }

    private fun View.isViewAtPoint(x: Int, y: Int): Boolean {
        // A view that is not visible never matches. Otherwise the check includes every edge: x
        // from left to left + width, y from top to top + height.
        if (!isVisible) return false
        val location = IntArray(2)
        getLocationOnScreen(location)
        return x >= location[0] &&
                x <= location[0] + width &&
                y >= location[1] &&
                y <= location[1] + height
    }

    companion object
}
