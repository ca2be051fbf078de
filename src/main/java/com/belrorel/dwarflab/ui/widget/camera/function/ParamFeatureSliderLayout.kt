/*
 * A ConstraintLayout holding a slider between minus and plus icons, bound to one GeneralParam.
 * setFeatureParam stores the param and copies its range, default and current value into the
 * slider. Icon taps step by 1 within the slider's bounds, and drags report the new value; both go
 * through applyValue, which converts the integer to the param's type, writes it only when it
 * differs, and then notifies OnFeatureSliderListener.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.bean.capture.GeneralFloatParam
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.GeneralParam
import com.belrorel.dwarflab.databinding.LayoutParamFeatureSliderBinding
import java.util.Objects

class ParamFeatureSliderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val tag = "ParamSliderLayout"

    private var _binding: LayoutParamFeatureSliderBinding? = null
    private val binding get() = _binding!!

    /**
     * Receives the param after applyValue has changed its currentValue.
     */
    var listener: OnFeatureSliderListener? =null

    var param : GeneralParam? = null



    init {
        initView()
    }

    private fun initView() {
        _binding = LayoutParamFeatureSliderBinding.inflate(LayoutInflater.from(context), this, true)
        val binding = this.binding
        // Steps only while above minValue, so a tap at the minimum is ignored and the listener is
        // not called.
        binding.minusIcon.setOnClickListener {
            val currentValue = binding.slider.currentValue
            if (currentValue > binding.slider.minValue) {
                binding.slider.currentValue = currentValue - 1
                applyValue(binding.slider.currentValue)
            }
        }
        binding.addIcon.setOnClickListener {
            val currentValue = binding.slider.currentValue
            if (currentValue < binding.slider.maxValue) {
                binding.slider.currentValue = currentValue + 1
                applyValue(binding.slider.currentValue)
            }
        }
        // Drag values go through the same change check as icon taps.
        binding.slider.setOnRangeColorSeekBarListener { seekBar, value ->
            applyValue(value)
        }
    }

    /**
     * Bounds go through toString then toInt, so a null bound becomes 0 and a value such as 2.5
     * throws NumberFormatException; defaultValue and currentValue are cast to Int and throw
     * ClassCastException if they hold a Double.
     */
    fun refreshSliderFromParam() {
          param?.let {
              val binding = this.binding
              binding.slider.maxValue = it.maxValue?.toString()?.toInt() ?: 0
              binding.slider.minValue = it.minValue?.toString()?.toInt() ?: 0
              it.defaultValue?.let { defaultValue ->
                  binding.slider.defaultValue = defaultValue as Int
              }
              binding.slider.currentValue = it.currentValue as Int
              Objects.toString(it.defaultValue)
              Objects.toString(it.currentValue)
        }
    }

    /**
     * Disabled controls are drawn at 40% opacity and ignore taps and drags.
     */
    fun setEnabledState(isEnable: Boolean) {
        binding.let {
            it.minusIcon.isEnabled = isEnable
            it.addIcon.isEnabled = isEnable
            it.slider.setEnableScroll(isEnable)
            val alpha = if (isEnable) 1f else 0.4f
            it.slider.alpha = alpha
            it.minusIcon.alpha = alpha
            it.addIcon.alpha = alpha
        }
    }

    /**
     * Float params get a Double and Boolean params get true for any non-zero value, so 0 gives
     * false and 3 gives true; an equal value skips both the write and the listener.
     */
    fun applyValue(value: Int) {
        param?.let {
            val newValue: Any = when (it) {
                is GeneralFloatParam -> value.toDouble()
                is GeneralBooleanParam -> value != 0
                else -> value
            }
            if (it.currentValue != newValue) {
                if(it is GeneralIntParam ){
                    it.currentValue = value
                }else if(it is GeneralFloatParam){
                    it.currentValue = value.toDouble()
                }else if(it is GeneralBooleanParam){
                    it.currentValue = value != 0
                }
                listener?.onParamChanged(it)
            }
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    fun setFeatureParam(param: GeneralParam) {
        this.param = param
        refreshSliderFromParam()
    }

    companion object

    interface OnFeatureSliderListener {
        fun onParamChanged(param: GeneralParam)
    }
}
