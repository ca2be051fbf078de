/*
 * Hosts a stepper for one GeneralParam, made of a minus button, a plus button and a range slider.
 * Each of the three inputs feeds an integer into applyValue. applyValue converts it to the
 * parameter's own type, writes it, and tells the listener only when the value actually changes.
 * setFeatureParam stores the parameter and then copies its range and values onto the slider. While
 * the view is attached to a lifecycle-owning context, the shared capture state switches the inputs
 * on or off.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.bean.capture.GeneralFloatParam
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.GeneralParam
import com.belrorel.dwarflab.databinding.LayoutFeatureParamSliderBinding
import com.belrorel.dwarflab.manager.CameraStateManager

class ParamSliderLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface OnFeatureSliderListener {
        fun onParamChanged(param: GeneralParam)
    }

    private val tag = "ParamSliderLayout"
    private lateinit var binding: LayoutFeatureParamSliderBinding
    /**
     * The parameter being edited; applyValue and refreshSliderFromParam both return at once while
     * it is null.
     */
    var param: GeneralParam? = null
    /**
     * The initializer runs before the init block, so this is true once construction ends; when
     * false, the buttons report the stepped value without moving the slider.
     */
    var updateValueWhenClickBtn = false
    var listener: OnFeatureSliderListener? = null
    /**
     * Kept as one instance so the observer removed on detach is the same one added on attach.
     */
    private val captureStateObserver = Observer<CaptureState> { state ->
        setEnabledState(state.isFeatureParamSettingEnable)
    }

    init {
        initView()
        updateValueWhenClickBtn = true
    }

    private fun initView() {
        binding = LayoutFeatureParamSliderBinding.inflate(LayoutInflater.from(context), this, true)
        binding.minusButton.setOnClickListener {
            val value = binding.slider.currentValue
            // Steps by exactly 1 and only inside the slider's bounds, e.g. current 0 with min 0
            // does nothing.
            if (value > binding.slider.minValue) {
                if (updateValueWhenClickBtn) {
                    binding.slider.currentValue = value - 1
                    applyValue(binding.slider.currentValue)
                } else {
                    // 不实际修改UI，只更新数据
                    applyValue(binding.slider.currentValue - 1)
                }
            }
        }

        binding.addButton.setOnClickListener {
            val value = binding.slider.currentValue
            if (value < binding.slider.maxValue) {
                if (updateValueWhenClickBtn) {
                    binding.slider.currentValue = value + 1
                    applyValue(binding.slider.currentValue)
                } else {
                    applyValue(binding.slider.currentValue + 1)
                }
            }
        }

        binding.slider.setOnRangeColorSeekBarListener { _, rangeValue ->
            applyValue(rangeValue.toInt())
        }
    }

    fun applyValue(value: Int) {
        val p = param ?: return
        // Maps the slider integer onto the parameter's type so the inequality check compares like
        // with like, e.g. 0 becomes false for a boolean parameter.
        val newValue: Any = when (p) {
            is GeneralFloatParam -> value.toDouble()
            is GeneralBooleanParam -> value != 0
            else -> value
        }
        if (p.currentValue != newValue) {
            when (p) {
                is GeneralIntParam -> p.currentValue = value
                is GeneralFloatParam -> p.currentValue = value.toDouble()
                is GeneralBooleanParam -> p.currentValue = value != 0 // 将值转换为布尔值
                else -> return
            }
            listener?.onParamChanged(p)
        }
    }

    fun setEnabledState(isEnable: Boolean) {
        val binding = this.binding
        binding.minusButton.isEnabled = isEnable
        binding.addButton.isEnabled = isEnable
        binding.slider.setEnableScroll(isEnable)
        // Disabled controls are dimmed to 40% opacity as well as blocked from input.
        val alpha = if (isEnable) 1f else 0.4f
        binding.slider.alpha = alpha
        binding.minusButton.alpha = alpha
        binding.addButton.alpha = alpha
    }

    fun refreshSliderFromParam() {
        val param = this.param ?: return
        binding.apply {
            // Bounds are read through their string form, with null giving 0.
            slider.maxValue = (param.maxValue?.toString()?.toInt() ?: 0)
            slider.minValue = (param.minValue?.toString()?.toInt() ?: 0)

            param.defaultValue?.let { slider.defaultValue = it as Int }
            // Requires the current value to be an Int; the cast throws for any other type.
            slider.currentValue = param.currentValue as Int
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 只有当Context是LifecycleOwner时才添加观察者
        if (context is LifecycleOwner) {
            CameraStateManager.getCaptureStateLiveData().observe(context as LifecycleOwner, captureStateObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removal runs on every detach, including when nothing was observed.
        CameraStateManager.getCaptureStateLiveData().removeObserver(captureStateObserver)
    }

    fun setFeatureParam(param: GeneralParam) {
        this.param = param
        refreshSliderFromParam()
    }
}
