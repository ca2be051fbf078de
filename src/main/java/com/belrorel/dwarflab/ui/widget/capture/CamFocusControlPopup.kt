/*
 * Shows camera focus controls in a popup placed to the left of an anchor view: two hold-to-focus
 * side buttons, an auto-focus button, an infinity button and a realtime AF switch. showAtAnchor
 * registers LiveData observers once, resumes the popup's own lifecycle owner, refreshes
 * visibility, selection and focus position, then measures and shows the content; onDismissed
 * resets that owner. Touches and clicks drive a small state machine (focusMode plus touchEnabled)
 * and are forwarded to the registered listener, while websocket LiveData drives the selected
 * states. setControlDisabled stops selection updates and switches the position readout to the
 * guide camera.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.data.websocket.focusposition.FocusPositionWsHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.databinding.LayoutFocusControlBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import java.util.Objects
import unnamed.AnchorAlign
import unnamed.AnchorPopupWindow
import unnamed.AnchorSide
import unnamed.AnchorSpec
import unnamed.DeviceManager
import unnamed.FocusControlState
import unnamed.FocusControlStateBuilder
import com.belrorel.lib_base.BaseApp

/**
 * 相机焦点控制 Popup
 *
 * 职责边界：
 * - CamFocusControlPopup: 负责 popup 生命周期、可见性调度、事件分发。
 * - FocusControlStateBuilder: 负责根据 UI 状态计算焦点控件可见性。
 */
@SuppressLint("ClickableViewAccessibility")
class CamFocusControlPopup @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AnchorPopupWindow(context, attrs, defStyleAttr), View.OnTouchListener {

    /**
     * None is idle, Back and Front hold while a side button is pressed, and AutoFocus follows the
     * running-type feed; a press only starts from None, so at most one side button is active.
     */
    enum class FocusMode {
        None,
        Back,
        Front,
        AutoFocus
    }

    interface OnCamFocusControlListener {
        fun onSideDown(isBack: Boolean)
        fun onSideUp()
        fun onAutoFocusStart(isStartAF: Boolean)
        fun onInfinityAutoClick()
        fun onAutoFocusSwitchClick()
        fun onPopupDismiss()
    }

    /**
     * Every observer is bound to this owner, so LiveData delivers nothing until showAtAnchor
     * resumes it.
     */
    val lifecycleOwner = PopupLifecycleOwner()
    private var bindingOrNull: LayoutFocusControlBinding? = null
    /**
     * Throws if bindingOrNull is null; it is set in init and never cleared in this class.
     */
    private val binding get() = bindingOrNull!!

    private var focusMode: FocusMode
    /**
     * Gates auto-focus button clicks; a click sets it false, and it becomes true again only
     * through setAutoFocusSelected(false).
     */
    private var touchEnabled: Boolean
    private var vibrator: Vibrator? = null
    private var observing = false
    private var controlDisabled = false
    private var listener: OnCamFocusControlListener? = null

    /**
     * Uptime in milliseconds of the last dismiss, or 0 before any dismiss.
     */
    private var lastDismissTime = 0L

    init {
        // Stopped before any observer exists, so observers registered later stay inactive until
        // resume.
        lifecycleOwner.stop()
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isOutsideTouchable = true

        bindingOrNull = LayoutFocusControlBinding.inflate(LayoutInflater.from(context), null, false)
        contentView = binding.root
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        binding.frontIcon.setOnTouchListener(this)
        binding.backIcon.setOnTouchListener(this)

        // Clicks are ignored while a side button is held or touch is disabled; otherwise further
        // clicks stay blocked, and onAutoFocusStart(true) is sent only if auto-focus is not
        // already the mode.
        binding.autoLayoutIcon.setOnClickListener {
            if (!touchEnabled || focusMode == FocusMode.Back || focusMode == FocusMode.Front) {
                return@setOnClickListener
            }
            touchEnabled = false
            vibrateFeedback()
            if (listener != null && focusMode != FocusMode.AutoFocus) {
                listener?.onAutoFocusStart(true)
            }
        }
        binding.infinityAutoIcon.setOnClickListener {
            vibrateFeedback()
            listener?.onInfinityAutoClick()
        }
        binding.autoFocusSwitch.setOnClickListener {
            listener?.onAutoFocusSwitchClick()
        }

        // Records the dismiss time that isRecentlyDismissed compares against.
        setOnDismissListener {
            lastDismissTime = SystemClock.uptimeMillis()
            listener?.onPopupDismiss()
        }

        // The click lambdas run only after construction, so they always see these initial values.
        focusMode = FocusMode.None
        touchEnabled = true
    }

    override fun onDismissed() {
        lifecycleOwner.reset()
    }

    /**
     * DOWN starts a side press, and UP or CANCEL ends it, so a gesture taken away by a parent
     * still releases the side; other actions such as MOVE return false.
     */
    override fun onTouch(v: View?, e: MotionEvent?): Boolean {
        when (v!!.id) {
            binding.backIcon.id -> when (e!!.action) {
                MotionEvent.ACTION_DOWN -> onSideDown(true)
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> onSideUp(true)

                else -> return false
            }

            binding.frontIcon.id -> when (e!!.action) {
                MotionEvent.ACTION_DOWN -> onSideDown(false)
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> onSideUp(false)

                else -> return false
            }

            else -> return false
        }

        return true
    }

    fun setOnCamFocusControlListener(listener: OnCamFocusControlListener) {
        this.listener = listener
    }

    fun showAtAnchor(anchor: View) {
        // Posting defers the work until the anchor is attached, so getLocationOnScreen and
        // anchor.height return real values. Observers are added before resume so that, once
        // active, they receive the current values.
        anchor.post {
            observeData()
            lifecycleOwner.resume()
            refreshFocusControls()
            Objects.toString(lifecycleOwner.lifecycle.currentState)

            // 先测量内容尺寸，用于计算显示位置
            val measuredContent = contentView
            measureContent()
            val contentWidth = measuredContent.measuredWidth
            val contentHeight = measuredContent.measuredHeight

            val anchorLocation = IntArray(2)
            anchor.getLocationOnScreen(anchorLocation)
            val anchorX = anchorLocation[0]
            val anchorY = anchorLocation[1]

            // 计算要显示的位置：锚点左侧留 4dp 间距，垂直方向与锚点居中对齐
            val x = anchorX - contentWidth - (4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            val y = anchorY + (anchor.height - contentHeight) / 2

            val outSpec = AnchorSpec(AnchorSide.LEFT, AnchorAlign.CENTER)
            wrapContent(outSpec, offsetDp = 12)
            showAtLocation(anchor.rootView, Gravity.NO_GRAVITY, x, y)
            attachSpec(outSpec)
        }
    }

    /**
     * A null shooting mode makes astroFocus and showAutoFocusSwitch false; AFC support comes from
     * the current device.
     */
    private fun buildFocusControlState(): FocusControlState {
        val shootingMode = ShootingModeWsResponseHandle.instance.modeList.value
        return FocusControlStateBuilder.build(
            controlDisabled = controlDisabled,
            astroFocus = shootingMode?.shootingType?.isAstroFocus == true,
            supportAFC = DeviceManager.getDevice().isSupportAFC(),
            showAutoFocusSwitch = shootingMode?.shootingType?.isShowAutoFocusSwitch == true,
        )
    }

    /**
     * Ignored unless idle, so pressing the other side button, or a press during auto-focus, does
     * nothing.
     */
    private fun onSideDown(isBack: Boolean) {
        if (focusMode != FocusMode.None) return
        if (isBack) {
            binding.backIcon.isSelected = true
        } else {
            binding.frontIcon.isSelected = true
        }
        setFocusMode(if (isBack) FocusMode.Back else FocusMode.Front)
        vibrateFeedback()
        listener?.onSideDown(isBack)
    }

    /**
     * Acts only when the released side matches the active mode, so the listener gets one onSideUp
     * per accepted press and a release of the other button is ignored.
     */
    private fun onSideUp(isBack: Boolean) {
        if (focusMode == FocusMode.None) return
        if (isBack) {
            if (focusMode != FocusMode.Back) return
        } else {
            if (focusMode != FocusMode.Front) return
        }
        vibrateFeedback()
        if (isBack) {
            binding.backIcon.isSelected = false
        } else {
            binding.frontIcon.isSelected = false
        }
        setFocusMode(FocusMode.None)
        listener?.onSideUp()
    }

    /**
     * The observing flag keeps repeat shows from adding duplicate observers to the same sources.
     */
    private fun observeData() {
        if (observing) {
            return
        }
        observing = true
        // A camera type change recomputes visibility and picks the matching position source.
        cameraTypeLiveData().observe(lifecycleOwner) { cameraType -> refreshFocusState(); updateFocusPosition() }
        ShootingModeWsResponseHandle.instance.modeList.observe(lifecycleOwner) { refreshFocusControls() }
        // While disabled, running-type updates are skipped, which keeps the selection cleared by
        // setControlDisabled.
        FocusWsResponseHandle.focusRunningType.observe(lifecycleOwner) { focusRunningType ->
            if (controlDisabled) {
                return@observe
            }
            setAutoFocusSelected(focusRunningType?.isFocusControlAutoFocusSelected() == true)
            binding.infinityAutoIcon.isSelected = focusRunningType?.isFocusControlInfinityAutoSelected() == true
        }
        FocusPositionWsHandle.getTelePositionData().observe(lifecycleOwner) { updateFocusPosition() }
        FocusPositionWsHandle.getWidePositionData().observe(lifecycleOwner) { updateFocusPosition() }
        FocusPositionWsHandle.getGuidePositionData().observe(lifecycleOwner) { updateFocusPosition() }
        FocusWsResponseHandle.getRealtimeAutoFocus().observe(lifecycleOwner) {
            // A null value, or one that is not a GeneralBooleanParam, counts as checked.
            val checked = (it as? GeneralBooleanParam)?.currentValue ?: true
            if (controlDisabled) {
                return@observe
            }
            binding.autoFocusSwitch.isSelected = checked
        }
    }

    private fun refreshFocusState() {
        val focusControlState = buildFocusControlState()
        applyVisibility(focusControlState)
    }

    private fun applyVisibility(status: FocusControlState) {
        // 自动对焦按钮
        binding.autoLayoutIcon.visibility = if (status.showAuto) View.VISIBLE else View.GONE
        // front按钮
        binding.frontIcon.visibility = if (status.showFront) View.VISIBLE else View.GONE
        // 实时AF开关
        binding.autoFocusSwitch.visibility = if (status.showAutoFocusSwitch) View.VISIBLE else View.GONE

        // 无限远
        val shouldShowInfinityAuto = status.showInfinityAuto
        binding.infinityAutoIcon.visibility = if (shouldShowInfinityAuto) View.VISIBLE else View.GONE

        // back按钮
        binding.backIcon.visibility = if (status.showBack) View.VISIBLE else View.GONE
        // 位置
        binding.focusPositionText.visibility = if (status.showPosition) View.VISIBLE else View.GONE
    }

    /**
     * When disabled, the guide position is shown; otherwise Wide reads the wide position and any
     * other camera type reads the tele position.
     */
    private fun updateFocusPosition() {
        if (controlDisabled) {
            setFocusPositionText(FocusPositionWsHandle.getGuidePositionData().value)
            return
        }
        if (cameraTypeLiveData().value == CameraType.Wide) {
            setFocusPositionText(FocusPositionWsHandle.getWidePositionData().value)
        } else {
            setFocusPositionText(FocusPositionWsHandle.getTelePositionData().value)
        }
    }

    private fun cameraTypeLiveData() = CameraStateManager.getCameraTypeLiveData()

    /**
     * Selection is reapplied only when the running type is known; a null value leaves the previous
     * selection in place.
     */
    private fun refreshFocusControls() {
        refreshFocusState()
        val focusRunningType = FocusWsResponseHandle.focusRunningType.value
        if (!controlDisabled && focusRunningType != null) {
            setAutoFocusSelected(focusRunningType?.isFocusControlAutoFocusSelected() == true)
            binding.infinityAutoIcon.isSelected = focusRunningType?.isFocusControlInfinityAutoSelected() == true
        }
        updateFocusPosition()
    }

    private fun measureContent() {
        // UNSPECIFIED in both directions lets the content take its natural size before
        // showAtAnchor computes the position.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }

    /**
     * Example: a dismiss at 10_000 ms checked at 10_150 ms with windowMs 200 gives 150 < 200, so
     * true.
     */
    fun isRecentlyDismissed(windowMs: Long): Boolean {
        return SystemClock.uptimeMillis() - lastDismissTime < windowMs
    }

    /**
     * Disabling clears both selections, and setAutoFocusSelected(false) also sets touchEnabled
     * back to true. The refresh runs only while showing, because showAtAnchor refreshes on the
     * next show.
     */
    fun setControlDisabled(disabled: Boolean) {
        controlDisabled = disabled
        if (disabled) {
            setAutoFocusSelected(false)
            binding.infinityAutoIcon.isSelected = false
        }
        if (isShowing) {
            refreshFocusControls()
        }
    }

    private fun vibrateFeedback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A 30 ms pulse at amplitude 255, the largest VibrationEffect allows; before API 26
            // only the duration can be set.
            vibrator?.vibrate(VibrationEffect.createOneShot(30, 255))
        } else {
            vibrator?.vibrate(30)
        }
    }

    /**
     * Selecting auto-focus does not replace a held side button's mode, and deselecting resets the
     * mode only if it was AutoFocus.
     */
    private fun setAutoFocusSelected(selected: Boolean) {
        if (selected) {
            touchEnabled = false
            binding.autoLayoutIcon.isSelected = true
            if (focusMode != FocusMode.Back && focusMode != FocusMode.Front) setFocusMode(FocusMode.AutoFocus)
        } else {
            touchEnabled = true
            binding.autoLayoutIcon.isSelected = false
            if (focusMode == FocusMode.AutoFocus) setFocusMode(FocusMode.None)
        }
    }

    /**
     * A null position clears the text instead of showing a stale value.
     */
    private fun setFocusPositionText(position: Int?) {
        if (position != null) {
            binding.focusPositionText.text = position.toString()
        } else {
            binding.focusPositionText.text = ""
        }
    }

    private fun setFocusMode(mode: FocusMode) {
        if (focusMode == mode) {
            return
        }
        focusMode = mode
    }

    companion object
}
