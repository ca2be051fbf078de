/*
 * A custom ConstraintLayout that edits a FeatureParam's continuous value with a range slider and
 * minus/plus buttons that step by one. setFeatureParam binds the param, and refreshSlider loads
 * its range and current value. Every user change goes through updateContinueValue, which writes
 * the value into the param, pushes it outward and notifies the listener. Once the view is
 * attached, it also follows the capture state from CameraStateManager to lock and dim the
 * controls.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.data.bean.camera.FeatureParam
import com.belrorel.dwarflab.databinding.LayoutFeatureParamSliderBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel

class FeatureSliderLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object

    interface OnFeatureSliderListener {
        fun onParamChanged(param: FeatureParam)
    }

    private var binding: LayoutFeatureParamSliderBinding? = null
    var param: FeatureParam? = null
    var listener: OnFeatureSliderListener? = null
    private var sharedViewModel: PhotographyViewModel? = null


    init {
        // The shared view model exists only at runtime inside a FragmentActivity. Otherwise it
        // stays null and changes reach only the listener.
        if (!isInEditMode && context is FragmentActivity) {
            sharedViewModel = ViewModelProvider(context)[PhotographyViewModel::class.java]
        }

        initBinding()
    }


    private fun initBinding() {
        binding =
            LayoutFeatureParamSliderBinding.inflate(LayoutInflater.from(context), this, true)

        val binding = requireBinding
        val layout = this

        // Each button moves the slider by one and stops at the bounds, then passes the new value
        // on directly. For example, with current 5 and max 10, increase sets and sends 6; with
        // current 0 and min 0, decrease does nothing.
        binding.decreaseButton.setOnClickListener {
            if (binding.rangeColorSlider.currentValue > binding.rangeColorSlider.minValue) {
                binding.rangeColorSlider.currentValue = binding.rangeColorSlider.currentValue - 1
                layout.updateContinueValue(binding.rangeColorSlider.currentValue)
            }
        }

        binding.increaseButton.setOnClickListener {
            if (binding.rangeColorSlider.currentValue < binding.rangeColorSlider.maxValue) {
                binding.rangeColorSlider.currentValue = binding.rangeColorSlider.currentValue + 1
                layout.updateContinueValue(binding.rangeColorSlider.currentValue)
            }
        }

        // While dragging, the slider reports seekMins as the new value.
        binding.rangeColorSlider.setOnRangeColorSeekBarListener { _, seekMins ->
            layout.updateContinueValue(seekMins)
        }
    }

    /**
     * Skips unless the bound param has both continueMode and currentInfo. Only commonParam goes to
     * the view model, if one was assigned, while the listener gets the full param.
     */
    fun updateContinueValue(value: Int) {
        val param = this.param ?: return
        if (param.continueMode == null || param.currentInfo == null) return

        param.currentInfo!!.continueValue = value.toDouble()
        sharedViewModel?.sendSetFeatureParam(param.commonParam)
        listener?.onParamChanged(param)
    }


    private val requireBinding: LayoutFeatureParamSliderBinding
        get() = binding!!

    /**
     * Disabled controls ignore taps and scrolling and are drawn at 40% opacity.
     */
    fun setControlsEnabled(isEnable: Boolean) {
        val binding = requireBinding
        binding.decreaseButton.isEnabled = isEnable
        binding.increaseButton.isEnabled = isEnable
        binding.rangeColorSlider.enableScroll = isEnable
        val alpha = if (isEnable) 1f else 0.4f

        binding.rangeColorSlider.alpha = alpha
        binding.decreaseButton.alpha = alpha
        binding.increaseButton.alpha = alpha
    }

    /**
     * With no continueMode the range collapses to 0..0. The default is 0 raised to min, so min 3
     * gives 3 and min -2 gives 0. currentInfo must be non-null once a param is bound.
     */
    fun refreshSlider() {
        val param = param ?: return

        val binding = requireBinding
        val max = param.continueMode?.max?.toInt() ?: 0
        val min = param.continueMode?.min?.toInt() ?: 0
        binding.rangeColorSlider.maxValue = max
        binding.rangeColorSlider.minValue = min
        binding.rangeColorSlider.defaultValue = 0.coerceAtLeast(min)
        binding.rangeColorSlider.currentValue = param.currentInfo!!.continueValue.toInt()
    }


    fun setFeatureParam(param: FeatureParam?) {
        this.param = param
        refreshSlider()
    }


    /**
     * A view can be attached again after being detached. Without this flag, each attach would
     * register another observer on the same owner, and setControlsEnabled would run once for every
     * observer.
     */
    private var observerAdded = false

    /**
     * Capture state enables or disables the controls only when the context is a LifecycleOwner.
     * The observer is added on the first attach only; updates stop once that owner is destroyed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (observerAdded) return
        observerAdded = true
        (context as? LifecycleOwner)?.also { owner ->
            CameraStateManager
                .captureStateLive()
                .observe(owner) { state ->
                    setControlsEnabled(state.isFeatureParamSettingEnable)
                }
        }

    }

}
