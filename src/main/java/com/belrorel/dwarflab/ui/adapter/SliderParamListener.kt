package com.belrorel.dwarflab.ui.adapter

import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.GeneralParam
import com.belrorel.dwarflab.databinding.ItemParameterSliderBinding
import com.belrorel.dwarflab.ui.widget.camera.function.ParamSliderLayout

/**
 * Slider row callback: updates the subtitle, sends the new value, keeps the SHO adjuster's total
 * on the stack count, and writes back into items while the captured position holds the same
 * pidTree. Ratios stay in integer units of 1/decimalPlaces, as the adapter stores them.
 */
class SliderParamListener(
    private val binding: ItemParameterSliderBinding,
    private val adapter: CamParamAdapter,
    private val position: Int,
    private val decimalPlaces: Int,
    private val param: GeneralParam
) : ParamSliderLayout.OnFeatureSliderListener {
    override fun onParamChanged(param: GeneralParam) {
        binding.tvSubtitleParameter.text = param.subTitle(adapter.context)
        if (param is GeneralIntParam) {
            adapter.sendGeneralIntParam(param)
            if (binding.shoAdjustView.onChangedListener != null) {
                binding.shoAdjustView.total = param.currentValue.toDouble()
                adapter.applySliderValues(decimalPlaces, param, binding.shoAdjustView.soValue, binding.shoAdjustView.hoValue)
            }
        }
        if (adapter.items.size > position && adapter.items[position].param.pidTree == this.param.pidTree) {
            adapter.items[position].param = param
        }
    }
}
