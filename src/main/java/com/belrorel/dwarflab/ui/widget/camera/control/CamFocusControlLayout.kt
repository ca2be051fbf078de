/*
 * A focus control panel for the camera screen. Holding the back or front button runs manual focus
 * for as long as the press lasts. The AF and infinity buttons are taps. Each action gives a short
 * vibration and is passed to the listener. Two flags, focusState and autoFocusEnabled, keep the
 * panel in one mode at a time. App-wide LiveData from the focus and focus-position socket handlers
 * updates the AF highlight, the infinity highlight and the position text, and those observers are
 * registered on the first attach to a window.
 */
package com.belrorel.dwarflab.ui.widget.camera.control

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.data.websocket.focusposition.FocusPositionWsHandle
import com.belrorel.dwarflab.databinding.LayoutFocusControlBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel

@SuppressLint("ClickableViewAccessibility")
class CamFocusControlLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), View.OnTouchListener {

    private var binding: LayoutFocusControlBinding? = null
    /**
     * Throws if read while binding is null; initViews assigns it during init, before any other
     * member can run.
     */
    private val getBinding: LayoutFocusControlBinding get() = binding!!

    private var vibrator: Vibrator? = null

    enum class FocusState {
        None,
        Back,
        Front,
        AutoFocus
    }

    private var viewModel: PhotographyViewModel? = null

    /**
     * Manual back, manual front and autofocus exclude one another: presses start only from None,
     * and AF taps are ignored while Back or Front is held.
     */
    private var focusState = FocusState.None
    /**
     * Cleared by an AF tap and set again only by setAutoFocusRunning(false), so further taps do
     * nothing while a request is pending or running.
     */
    private var autoFocusEnabled = true
    /**
     * Keeps a re-attach from registering the LiveData observers a second time.
     */
    private var observersAdded = false

    // Callback interface for focus actions
    var listener: OnCamFocusControlListener? = null

    /**
     * All four callbacks fire after the haptic pulse for the same action.
     */
    interface OnCamFocusControlListener {
        fun onManualFocusStarted(isBackFocus: Boolean)  // true for back focus, false for front focus
        fun onManualFocusEnded()
        fun onAutoFocusRequested(isStartAF: Boolean)
        fun onInfinityClicked()
    }

    init {
        // viewModel stays null in the layout editor or when the context is not a FragmentActivity.
        if (!isInEditMode && context is FragmentActivity) {
            viewModel = ViewModelProvider(context)[PhotographyViewModel::class.java]
        }
        initViews()
    }

    private fun initViews() {
        vibrator =context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        binding = LayoutFocusControlBinding.inflate(LayoutInflater.from(context), this, true)
        getBinding.ivFocusBack.setOnTouchListener(this)
        getBinding.ivFocusFront.setOnTouchListener(this)
        getBinding.ivFocusAuto.setOnClickListener {
            if (autoFocusEnabled && focusState != FocusState.Back && focusState != FocusState.Front) {
                autoFocusEnabled = false
                vibrate()
                listener?.apply {
                    // Marks AF as running locally at once, without waiting for the socket update
                    // that later confirms or clears it.
                    if (focusState != FocusState.AutoFocus) {
                        onAutoFocusRequested(true)
                        setAutoFocusRunning(focusState != FocusState.AutoFocus)
                    }
                }
            }
        }

        getBinding.ivInfinityAutoLayoutFocusControl.setOnClickListener {
            vibrate()
            listener?.onInfinityClicked()
        }
    }

    fun observeViewModels() {
        // The context must be a LifecycleOwner or these casts throw; the observers follow that
        // owner's lifecycle, not the view's.
        App.getInstance().getCamMode().observe(context as LifecycleOwner) {
            getBinding.ivInfinityAutoLayoutFocusControl.visibility = if (it == CamModeType.Astro) {
                VISIBLE
            } else {
                GONE
            }
        }

        // Normal and astronomy focusing both count as AF running. Fast astronomy focusing leaves
        // AF idle and highlights the infinity button instead.
        FocusWsResponseHandle.getFocusRunningType().observe(context as LifecycleOwner) {
            // 处理自动对焦运行状态更新
            setAutoFocusRunning(it == FocusRunningType.NormalFocusing || it == FocusRunningType.AstronomyFocusing)
            getBinding.ivInfinityAutoLayoutFocusControl.isSelected = it == FocusRunningType.AstronomyFastFocusing
        }

        FocusPositionWsHandle.getFocusPosition().observe(context as LifecycleOwner) {
            // 处理焦点位置更新
            showFocusPosition(it)
        }
    }

    /**
     * A null position clears the text and does not show a stale number.
     */
    fun showFocusPosition(it: Int?) {
        if (it != null) {
            getBinding.tvFocusCurrent.text = it.toString()
        } else {
            getBinding.tvFocusCurrent.text = ""
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Shows the cached position on every attach, so the text is current before any new
        // LiveData value arrives.
        showFocusPosition(FocusPositionWsHandle.getFocusPosition().value)
        if (!observersAdded) {
            observersAdded = true
            observeViewModels()
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Returning true on ACTION_DOWN keeps the later events of the gesture coming here, so UP
        // or CANCEL ends the press. MOVE and other actions fall through to false.
        when (v.id) {
            getBinding.ivFocusBack.id -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        onFocusTouchDown(true)
                        return true
                    }

                    // CANCEL is handled like UP, so a gesture taken by a parent still ends manual
                    // focus.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        onFocusTouchUp(true)
                        return true
                    }
                }
            }

            getBinding.ivFocusFront.id -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        onFocusTouchDown(false)
                        return true
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        onFocusTouchUp(false)
                        return true
                    }
                }
            }
        }
        return false
    }

    fun onFocusTouchDown(isBackFocus: Boolean) {
        // With the front button already held, a back press finds state Front and is ignored, and
        // the same holds during autofocus.
        if (focusState == FocusState.None) {
            if (isBackFocus) {
                getBinding.ivFocusBack.isSelected = true
            } else {
                getBinding.ivFocusFront.isSelected = true
            }

            // 设置对焦状态
            setFocusState(if (isBackFocus) FocusState.Back else FocusState.Front)

            vibrate()
            listener?.onManualFocusStarted(isBackFocus)
        }
    }

    fun onFocusTouchUp(isBackFocus: Boolean) {
        // A release only counts for the button that started the press. For example, state Back
        // with a front release returns early, and in None or AutoFocus every release is ignored.
        when (focusState) {
            FocusState.Back -> if (!isBackFocus) return
            FocusState.Front -> if (isBackFocus) return
            else -> return
        }
        vibrate()
        if (isBackFocus) {
            getBinding.ivFocusBack.isSelected = false
        } else {
            getBinding.ivFocusFront.isSelected = false
        }

        // 重置对焦状态
        setFocusState(FocusState.None)

        // 通知监听器手动对焦结束
        listener?.onManualFocusEnded()
    }

    fun vibrate() {
        // createOneShot (API 26+) takes an amplitude from 1 to 255, so 255 is the strongest. Older
        // versions only take a duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建一个 VibrationEffect 来控制震动参数
            vibrator?.vibrate(
                VibrationEffect.createOneShot(
                    30L,  // 震动时长（毫秒）
                    255  // 震动强度
                )
            )
        } else {
            // 早期版本使用旧方法
            vibrator?.vibrate(30L)
        }
    }

    /**
     * 设置对焦状态
     */
    fun setFocusState(state: FocusState) {
        if (focusState == state) return
        focusState = state
    }

    /**
     * Update the Auto-focus running state
     */
    fun setAutoFocusRunning(isAFRunning: Boolean) {
        // A running update replaces whatever state is set, including a manual press that is still
        // held.
        if (isAFRunning) {
            autoFocusEnabled = false
            getBinding.ivFocusAuto.isSelected = true

            setFocusState(FocusState.AutoFocus)
        } else {
            autoFocusEnabled = true
            getBinding.ivFocusAuto.isSelected = false

            // Stopping clears only AutoFocus, so a manual Back or Front state in progress is kept.
            if (focusState == FocusState.AutoFocus) {
                setFocusState(FocusState.None)
            }
        }
    }
}
