/*
 * A custom ConstraintLayout that edits one CameraParam's continuous value with a range slider.
 * setCamParam stores the param, and refreshSlider copies its min, max and current value into the
 * slider. When the user drags, updateContinueValue writes the new value into that same param
 * object. It then sends the param through the activity-scoped PhotographyViewModel, if one was
 * obtained, and notifies the listener.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.data.bean.camera.CameraParam
import com.belrorel.dwarflab.databinding.LayoutCamParamSliderBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel

class CamParamSliderLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object

    interface OnCamParamSliderListener {
        fun onParamChanged(param: CameraParam)
    }

    private var binding: LayoutCamParamSliderBinding? = null
    var param: CameraParam? = null
    var listener: OnCamParamSliderListener? = null
    private var viewModel: PhotographyViewModel? = null


    init {
        // The view model is fetched only at runtime and only inside a FragmentActivity, so the
        // instance is the one the activity and its fragments share. In the layout editor or any
        // other context it stays null, and slider changes reach only the listener.
        if (!isInEditMode && context is FragmentActivity) {
            viewModel =
                ViewModelProvider(context).get(PhotographyViewModel::class.java)
        }

        initBinding()
    }


    private fun initBinding() {
        binding = LayoutCamParamSliderBinding.inflate(LayoutInflater.from(context), this, true)


        requireBinding.rangeColorSlider.setOnRangeColorSeekBarListener { seekBar, seekMins ->
            updateContinueValue(seekMins)
        }
    }

    /**
     * The param is changed in place, so the view model, the listener and later refreshSlider calls
     * all see the same object.
     */
    private fun updateContinueValue(value: Int) {
        val param = this.param ?: return
        if (param.continueMode == null || param.currentInfo == null) return

        param.currentInfo!!.continueValue = value.toDouble()
        viewModel?.sendCameraParam(param)
        listener?.onParamChanged(param)
    }

    private val requireBinding: LayoutCamParamSliderBinding
        get() = binding!!

    /**
     * With no continueMode the range collapses to 0..0. currentInfo must be non-null whenever a
     * param is bound.
     */
    fun refreshSlider() {
        val param = param ?: return

        val binding = requireBinding
        val max = param.continueMode?.max?.toInt() ?: 0
        val min = param.continueMode?.min?.toInt() ?: 0
        binding.rangeColorSlider.maxValue = max
        binding.rangeColorSlider.minValue = min
        // The default is min when min is above zero and 0 otherwise. For example, min -5 gives 0
        // and min 3 gives 3.
        binding.rangeColorSlider.defaultValue = 0.coerceAtLeast(min)
        binding.rangeColorSlider.currentValue = param.currentInfo!!.continueValue.toInt()
    }

    fun setCamParam(param: CameraParam?) {
        this.param = param
        refreshSlider()
    }

}
