/*
 * Drives the right-hand camera control column. It inflates the control binding, wires the album,
 * focus, function and mode buttons plus the shutter view, and keeps their enabled, selected, icon
 * and label state in step with shared LiveData. Button taps go through switchControlType into the
 * activity-scoped PhotographyViewModel. Its controlType and other LiveData are observed back by
 * observeViewModel to redraw the buttons, so state flows from view to view model to observers and
 * back to the view. The shutter combines a raw touch listener, a GestureDetector and a main-looper
 * Handler: a confirmed single tap shoots once, and during raw or panorama capture a 2-second hold
 * fires a long-press shot. Observers are registered once, against the hosting activity's
 * lifecycle, and guide bubbles are placed from on-screen button locations and the notch values set
 * by the host.
 */
package com.belrorel.dwarflab.ui.widget.camera.control

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.databinding.LayoutCamControlBinding
import com.belrorel.dwarflab.entity.GuideBubbleBean
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.ui.activity.photography.PhotographyActivity
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.fragment.dialog.MultiHorizontalBtnDialog
import com.belrorel.starmap.AtlasSortType
import unnamed.Drawables
import unnamed.ErrorCodes
import unnamed.GuideBubblePopup
import unnamed.ScreenUtils
import unnamed.ViewUtils
import unnamed.AppLog
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp
/**
 * <p>
 * 右侧相机的相关功能和操作
 */
class RightActionLayout : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Outside edit mode the context must be a PhotographyActivity, or the cast throws. The view
     * model comes from the activity's ViewModelProvider, so this view shares one
     * PhotographyViewModel instance with the activity. Property initializers such as handler, the
     * runnables and gestureListener have already run before this body, so gestureDetector can be
     * built from gestureListener here.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (!isInEditMode) {
            activity = context as PhotographyActivity
            (context as? FragmentActivity)?.let {
                viewModel = ViewModelProvider(it).get(PhotographyViewModel::class.java)
            }
        }
        initView()

        gestureDetector = GestureDetector(context, gestureListener)
    }

    /**
     * Stays null in edit mode; every use goes through ?. so button actions then change no view
     * model state.
     */
    private var viewModel: PhotographyViewModel? = null

    private var activity: PhotographyActivity? = null

    private var vibrator: Vibrator? = null
    /**
     * Inflates with attachToParent true, so the bound views become children of this layout;
     * _binding is set here and backs the binding getter used everywhere else.
     */
    private fun initView() {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        _binding = LayoutCamControlBinding.inflate(LayoutInflater.from(context), this, true)

        // Album taps are handed to whatever OnRightActionListener the host installed; with none
        // set the tap is ignored.
        binding.btnAlbum.setOnClickListener { listener?.onAction() }
        binding.btnFocus.setOnClickListener { switchControlType( ControlType.Focus) }
        binding.btnFunction.setOnClickListener { switchControlType(ControlType.Function) }

        // With the tele switch on (false when unset) and a goto target whose sort type isn't
        // SolarLunar, switching mode first asks for confirmation. A null goto bean also counts as
        // non-SolarLunar and shows the dialog.
        binding.btnCamMode.setOnClickListener {
            val t = viewModel?.teleSwitchLive?.value ?: false
            val atlasGotoTodoBean = App.get().getGotodoBean().value
            if (t && atlasGotoTodoBean?.sortType != AtlasSortType.SolarLunar) {
                val dialog = MultiHorizontalBtnDialog.instance()
                    .setContent(ResourceHelper.getString(context, ErrorCodes.camera_astro_186))
                    .setNegative(ResourceHelper.getString(context, ErrorCodes.action_7))
                    .setPositive(ResourceHelper.getString(context, ErrorCodes.action_6)) {
                        // Confirming clears the shared goto target before switching, so the next
                        // tap goes straight to the mode panel.
                        App.get().getGotodoBean().value = null
                        switchControlType(ControlType.Mode)
                    }
                // activity is non-null here whenever the constructor ran outside edit mode.
                dialog.showDialog(activity!!.supportFragmentManager)
            } else {
                switchControlType(ControlType.Mode)
            }
        }

        // The empty click listener makes the shutter view clickable.
        binding.itemMainActionLayoutCamControl.setOnClickListener { }
        // In photo mode with no photo being taken, DOWN and UP only scale the view; the actual
        // shot comes from onSingleTapConfirmed. In other modes, only while a raw or panorama
        // capture runs, DOWN enters long-press mode and schedules longPressRunnable for 2000 ms.
        binding.itemMainActionLayoutCamControl.setOnTouchListener { view, event ->
            val captureState = CameraStateManager.get().getCaptureState.value

            val isPhoto = App.get().getCamMode().value == CamModeType.Photo
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (captureState == CaptureState.PhotoTaking || !isPhoto) {
                        if (captureState == CaptureState.RawTaking || captureState == CaptureState.PanoramaTaking) {
                            // Reset on each press so a finished earlier hold does not skip the
                            // release handling below. A pending releaseRunnable from a quick
                            // earlier tap is cancelled so it cannot end this new press early.
                            longPressing = false
                            pressTimestamp = System.currentTimeMillis()
                            handler.removeCallbacks(releaseRunnable)
                            binding.itemMainActionLayoutCamControl.enterLongPressMode()
                            handler.postDelayed(longPressRunnable, 2000L)
                        }
                    } else {
                        binding.itemMainActionLayoutCamControl.animateScale()
                    }
                }

                // Photo mode only undoes the press scale. Otherwise, releasing during raw or
                // panorama capture cancels the long press if it hasn't fired yet.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isPhoto) {
                        binding.itemMainActionLayoutCamControl.resetScale()
                    } else {
                        if (captureState == CaptureState.RawTaking || captureState == CaptureState.PanoramaTaking) {
                            handler.removeCallbacks(longPressRunnable)
                            // When longPressing is true the runnable has already left long-press
                            // mode and shot, so nothing remains to do.
                            if (!longPressing) {
                                // 确保按下到释放的时间不少于500ms
                                val duration = System.currentTimeMillis() - pressTimestamp
                                if (duration < 500L) {
                                    // Example: a release 180 ms after DOWN gives duration 180, so
                                    // exitLongPressMode runs 320 ms later and the mode stays
                                    // visible for 500 ms in total.
                                    handler.postDelayed(releaseRunnable, 500L - duration)
                                } else {
                                    binding.itemMainActionLayoutCamControl.exitLongPressMode()
                                }
                            }
                        }
                    }
                }
            }
            // Every event is also fed to the detector, which turns a tap into
            // onSingleTapConfirmed. The listener returns this layout's own onTouchEvent result,
            // and the shutter view's onTouchEvent runs only when that result is false.
            gestureDetector!!.onTouchEvent(event)
            return@setOnTouchListener onTouchEvent(event)
        }
    }


    private var gestureDetector: GestureDetector? = null
    /**
     * onDoubleTap and onScroll only defer to the default behaviour.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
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

        // Called only once the detector has ruled out a double tap. No shot is triggered while a
        // photo is already being taken.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (CameraStateManager.get().getCaptureState.value != CaptureState.PhotoTaking) {
                vibrate()
                viewModel?.onShootClick(false)
            }
            return super.onSingleTapConfirmed(e)
        }
    }

    /**
     * Set by longPressRunnable when the 2 s hold completes, and read on release to skip the
     * minimum-duration handling.
     */
    private var longPressing: Boolean = false
    /**
     * System.currentTimeMillis() at the last qualifying DOWN, used to enforce the 500 ms minimum.
     */
    private var pressTimestamp = 0L
    /**
     * Main-looper handler, so both runnables touch views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Fires 2000 ms after a raw or panorama DOWN unless UP or CANCEL removes it first. It ends
     * long-press mode and requests a long-press shot with onShootClick(true).
     */
    private val longPressRunnable = Runnable {
        longPressing = true
        binding.itemMainActionLayoutCamControl.exitLongPressMode()
        viewModel?.onShootClick(true)
    }
    /**
     * Delayed end of long-press mode for releases shorter than 500 ms.
     */
    private val releaseRunnable = Runnable {
        binding.itemMainActionLayoutCamControl.exitLongPressMode()
    }

    private var _binding: LayoutCamControlBinding? = null
    /**
     * Throws if read before initView has inflated the layout.
     */
    private val binding get() = _binding!!

    // 悬浮toast的距离右侧及顶部距离
    var notchWidth = 0
    private var notchScreen: Boolean = false
    /**
     * Subtracted from the bubble's top offset in the goto and astro guides; set through
     * setNotchMaginBottom.
     */
    var notchHeight = 0
        get() = field
    /**
     * One 30 ms pulse at full amplitude (255) on API 26 and above, and the duration-only call
     * below that.
     */
    private fun vibrate() {
        vibrator?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val vibe = VibrationEffect.createOneShot(30, 255)
                it.vibrate(vibe)
            } else {
                it.vibrate(30)
            }
        }
    }

    var listener: OnRightActionListener? = null

    /**
     * Host callback for the album button.
     */
    interface OnRightActionListener {
        fun onAction()
    }

    /**
     * notchWidth feeds the right-offset calculation in showBubbleView.
     */
    fun setNotchParams(notchWidth: Int, isNotchScreen: Boolean) {
        notchScreen = isNotchScreen
        this.notchWidth = notchWidth
    }

    /**
     * 切换控制类型
     */
    fun switchControlType( type: ControlType?) {
        // Picking the already-active type returns to Normal, except Mode, which stays selected.
        // Examples: Focus while Focus gives Normal, Mode while Mode stays Mode, and Focus while
        // Mode gives Focus.
        if (viewModel?.controlType?.value == type && type != ControlType.Mode) {
            viewModel?.setControlType(ControlType.Normal)
        } else {
            viewModel?.setControlType(type)
        }

    }

    fun updateControlButtons(
        controlType: ControlType,
        camModeRunningType: CaptureState,
        motionMotorState: MotionMotorState,
        ) {
        // Focus is enabled only when both the capture state and the motor state allow it. It is
        // shown selected whenever Focus is the active control type, whatever its enabled state.
        val isFocus = controlType == ControlType.Focus
        val enableFocus = camModeRunningType.isEnableFocus && motionMotorState.isEnableFocus()
        binding.btnFocus.isEnabled = enableFocus
        binding.btnFocus.isSelected = isFocus
    }

    /**
     * 更新功能按钮状态
     */
    fun updateFunctionButton(isSelected: Boolean, isEnabled: Boolean) {
        // Logs the inputs along with the current control, capture and motor states before applying
        // the two flags.
        AppLog.i("RightActionLayout", "ControlType：${viewModel?.controlType?.value}")
        AppLog.i("RightActionLayout", "相机拍摄中类型：${CameraStateManager.get().getCaptureState.value}")
        AppLog.i("RightActionLayout", "天文Feature进行中类型：${MotionMotorManager.get().getMotionMotorState().value}")
        AppLog.i("RightActionLayout", "Function isEnable：$isEnabled")
        binding.btnFunction.isEnabled = isEnabled
        binding.btnFunction.isSelected = isSelected
    }

    /**
     * 更新照片模式排列类型
     */
    fun updateModeButton(
        camModeType: CamModeType,
        controlType: ControlType,
        isEnabled: Boolean) {
        // The mode button counts as selected while the Mode panel is the active control type.
        val isSelected = controlType == ControlType.Mode
        // 如果按钮为使能状态,更新为当前模式,否则保持变灰状态
        binding.btnCamMode.isEnabled = isEnabled
        // Selection is only rewritten while enabled, so a disabled button keeps whatever selected
        // state it had.
        if (isEnabled) binding.btnCamMode.isSelected = isSelected

        // Each handled mode sets a top icon and a label; any other CamModeType leaves the previous
        // icon and text in place.
        when (camModeType) {
            CamModeType.Photo -> {
                binding.btnCamMode.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    Drawables.icon_photography_photo_mode,
                    0,
                    0
                )
                binding.btnCamMode.setText(ErrorCodes.camera_general_4)
            }

            CamModeType.Video -> {
                binding.btnCamMode.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    Drawables.icon_photography_video_mode,
                    0,
                    0
                )
                binding.btnCamMode.setText(ErrorCodes.camera_general_5)
            }

            CamModeType.Panorama -> {
                binding.btnCamMode.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    Drawables.icon_photography_pano_mode,
                    0,
                    0
                )
                binding.btnCamMode.setText(ErrorCodes.camera_general_7)
            }

            CamModeType.Burst -> {
                binding.btnCamMode.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    Drawables.icon_photography_burst_mode,
                    0,
                    0
                )
                binding.btnCamMode.setText(ErrorCodes.camera_general_8)
            }

            CamModeType.Astro -> {
                binding.btnCamMode.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    Drawables.icon_photography_astro_mode,
                    0,
                    0
                )
                binding.btnCamMode.setText(ErrorCodes.camera_general_6)
            }

            CamModeType.TimeLapse -> {
                binding.btnCamMode.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    Drawables.icon_photography_timelapse_mode,
                    0,
                    0
                )
                binding.btnCamMode.setText(ErrorCodes.camera_general_9)
            }

            CamModeType.AutoCapture -> {
                binding.btnCamMode.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    Drawables.icon_photography_auto_capture_mode,
                    0,
                    0
                )
                binding.btnCamMode.setText(ErrorCodes.camera_autocapture_2)
            }

            else -> {}
        }
    }

    /**
     * Keeps the LiveData observers from being registered again on a later attach.
     */
    private var observersAdded = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        // Runs on the first attach only. The observers are bound to the hosting activity's lifecycle, not
        // to this view's attachment.
        if (!observersAdded) {
            observersAdded = true
            observeViewModel()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setNotchMaginBottom(notchHeight: Int) {
        this.notchHeight = notchHeight
    }

    fun setNotchScreen(isNotchScreen: Boolean) {
        notchScreen = isNotchScreen
    }

    /**
     * Every observer here is tied to the hosting activity's lifecycle, so context must be a
     * LifecycleOwner. Each one redraws from its own new value plus the current values of the other
     * sources, falling back to Normal, None or true when those are unset.
     */
    private fun observeViewModel() {
        // 观察相机mode类型
        App.get().getCamMode().observe(context as LifecycleOwner) {
            viewModel?.let { vm ->
                val controlType = vm.controlType.value!!
                val enable= vm.gotoStatusLive.value ?: true
                updateModeButton(it, controlType, enable)
            }
        }
        // The local copy lets the lambdas below use a non-null view model without re-reading the
        // property.
        val viewModel = viewModel
        if ( viewModel!= null) {
            // 观察控制类型
            viewModel.controlType.observe(context as LifecycleOwner) { controlType ->
                AppLog.i("RightActionLayout", "controlType update: $controlType")
                // 更新相机控制栏
                val switchState = viewModel.stateLive.value ?: true
                // The function button's selection follows controlType.isShowFunction, and its
                // enabled state follows stateLive, defaulting to true.
                updateFunctionButton(controlType.isShowFunction, switchState)


                val camRunning =
                    CameraStateManager.get().getCaptureState.value ?: CaptureState.None
                val motionMotorState = MotionMotorManager.get().getMotionMotorState().value ?: MotionMotorState.None
                updateControlButtons(controlType, camRunning, motionMotorState)
                // 更新相机模式
                viewModel.let {
                    // Needs the camera mode LiveData to already hold a value.
                    val mode = App.get().getCamMode().value!!
                    val enable = it.gotoStatusLive.value ?: true
                    updateModeButton(mode, controlType, enable)
                }
            }
            // 观察相机拍摄状态
            CameraStateManager.get().getCaptureState.observe(context as LifecycleOwner) {
                // 更新相机控制栏
                val controlType = viewModel.controlType.value ?: ControlType.Normal

                val motionMotorState = MotionMotorManager.get().getMotionMotorState().value ?: MotionMotorState.None
                // Capture-state changes only refresh the focus button.
                updateControlButtons(controlType, it, motionMotorState)
            }

            // 观察天文追踪状态
            MotionMotorManager.get().getMotionMotorState().observe(context as LifecycleOwner) {
                // 更新控制栏
                val controlType= viewModel.controlType.value ?: ControlType.Normal
                val camRunning= CameraStateManager.get().getCaptureState.value ?: CaptureState.None
                // Motor-state changes likewise only refresh the focus button.
                updateControlButtons(controlType, camRunning, it)
            }

            // 观察地图模块是否启用
            viewModel.gotoStatusLive.observe(context as LifecycleOwner) {
                // 更新相机模式
                val mode = App.get().getCamMode().value!!
                val controlType= viewModel.controlType.value !!
                // The goto status directly decides whether the mode button is enabled.
                updateModeButton(mode, controlType, it)
            }

            // 观察控制按钮开关
            viewModel.stateLive.observe(context as LifecycleOwner) {
                // 更新控制栏
                val isShowFunction = viewModel.controlType.value?.isShowFunction ?: true
                updateFunctionButton(isShowFunction, it)
            }

            // 观察拍摄按钮开关
            viewModel.darkFieldState2.observe(context as LifecycleOwner) {
                // darkFieldState2 alone decides whether the shutter view is enabled.
                binding.itemMainActionLayoutCamControl.isEnabled = it
            }
        }


        // 观察气泡引导
        App.get().getGuideBubbleBean().observe(context as LifecycleOwner) { guideBubbleBean ->
            guideBubbleBean?:return@observe
            // The type string and step index choose which button the bubble points at; unmatched
            // types or indexes show nothing.
            when(guideBubbleBean.type){
                "guide_photo"->{
                    when (guideBubbleBean.index) {
                        3 -> {
                            val targetView = binding.btnCamMode
                            val location = ViewUtils.getLocation(targetView)
                            val viewHeight = targetView.height
                            // The bubble top sits a third of the button height above the button's
                            // top, e.g. y 400 and height 90 give 370.
                            val marginTop = location[1] - viewHeight / 3
                            showBubbleView(targetView, binding.controlLayout.width, marginTop, guideBubbleBean)
                        }
                    }
                }

                "guide_astro"->{
                    when (guideBubbleBean.index) {
                        0 -> {
                            // post defers the bubble until the pending layout pass has run, so the
                            // button's location and size are measured.
                            binding.controlLayout.post { showAstroGuideBubble(guideBubbleBean) }
                        }
                    }
                }
                "guide_goto"->{
                    when (guideBubbleBean.index) {
                        0 -> {
                            binding.controlLayout.post { showGotoGuideBubble(guideBubbleBean) }
                        }
                        2 -> {
                            // Goto step 2 reuses the bird bubble on the shutter view.
                            postBirdGuideBubble(guideBubbleBean)
                        }
                    }
                }
                "guide_bird" -> {
                    when (guideBubbleBean.index) {
                        1 -> postBirdGuideBubble(guideBubbleBean)
                    }
                }

            }
        }
    }


    /**
     * Shows a GuideBubblePopup anchored at the top-right, offset from the window edges. It is
     * skipped when the activity is finishing, but a null activity still shows it. Any exception is
     * logged and swallowed.
     */
    private fun showBubbleView(
        view: View,
        containerWidth: Int,
        marginTop: Int,
        bean: GuideBubbleBean
    ) {
        try {
            if (activity?.isFinishing != true) {
                val screenWidth = resources.displayMetrics.widthPixels
                val availWidth = screenWidth - view.right
                val rightMargin = ScreenUtils.getEdgeInset(context)
                // 76dp转换为像素
                val diameter = (76f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                // With edge inset 40 and notchWidth 0 this gives 40 + 209 − 0 = 249; with inset 0
                // and notchWidth 80 it gives 209 + 80 = 289. Large screens use the view's right
                // edge instead.
                val notchWidthReally = if (rightMargin > notchWidth) {
                    rightMargin + diameter - notchWidth
                } else diameter + notchWidth
                val finalMarginRight = if (ScreenUtils.isLargeScreen(context)) {
                    view.right
                } else {
                    notchWidthReally
                }
                val finalMarginTop = if (ScreenUtils.isLargeScreen(context)) {
                    view.right
                } else {
                    marginTop
                }
                // The x offset is finalMarginRight and the y offset is the marginTop passed in.
                GuideBubblePopup(
                    bean,
                    context
                ).showAtLocation(view, Gravity.RIGHT or Gravity.TOP, finalMarginRight, marginTop)
            }
        } catch (e: Exception) {
            AppLog.log("RightActionLayout", "showBubbleView Exception:${e.message}")
        }
    }

    /**
     * Posting to controlLayout waits until layout has run, as the goto and astro paths do.
     */
    fun postBirdGuideBubble(guideBean: GuideBubbleBean) {
        binding.controlLayout.post {
            showBirdGuideBubble(guideBean)
        }
    }

    private fun showGotoGuideBubble(
        bean: GuideBubbleBean
    ) {
        val targetView = binding.btnFunction
        val location = ViewUtils.getLocation(targetView)
        val viewHeight = targetView.height
        // Example: y 500, height 120 and notchHeight 30 give 500 − 20 − 30 = 450.
        val marginTop = location[1] - viewHeight / 6 - notchHeight
        showBubbleView(
            targetView,
            binding.controlLayout.width,
            marginTop,
            bean
        )
    }

    /**
     * Uses the same anchor, the function button, and the same arithmetic as the goto bubble.
     */
    private fun showAstroGuideBubble(
        bean: GuideBubbleBean
    ) {
        val targetView = binding.btnFunction
        val location = ViewUtils.getLocation(targetView)
        val viewHeight = targetView.height
        val marginTop = location[1] - viewHeight / 6 - notchHeight
        showBubbleView(
            targetView,
            binding.controlLayout.width,
            marginTop,
            bean
        )
    }

    private fun showBirdGuideBubble(
        bean: GuideBubbleBean
    ) {
        val targetView = binding.itemMainActionLayoutCamControl
        val location = ViewUtils.getLocation(targetView)
        val viewHeight = targetView.height
        // Points below the shutter's top, e.g. y 600 and height 180 give 630; notchHeight is not
        // applied here.
        val marginTop = location[1] + viewHeight / 6
        showBubbleView(
            targetView,
            binding.controlLayout.width,
            marginTop,
            bean
        )
    }

    companion object

}
