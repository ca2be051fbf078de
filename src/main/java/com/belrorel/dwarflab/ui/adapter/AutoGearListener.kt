/*
 * Takes value and auto-mode choices from one ruler row's gear layout. Each choice updates the row
 * subtitle, sends the parameter through CamParamAdapter.sendAutoModeParam, and then stores it in
 * the adapter's items at the bound position. The store happens only when that slot still holds a
 * parameter with the same pidTree.
 */
package com.belrorel.dwarflab.ui.adapter

import com.belrorel.dwarflab.data.bean.capture.AutoModeParam
import com.belrorel.dwarflab.data.bean.capture.BaseParam
import com.belrorel.dwarflab.databinding.ItemParameterRulerSliderBinding
import com.belrorel.dwarflab.ui.widget.camera.function.CamGearLayout
import unnamed.AppLog
class AutoGearListener(
    private val binding: ItemParameterRulerSliderBinding,
    private val adapter: CamParamAdapter,
    private val position: Int
) : CamGearLayout.OnAutoGearLayoutListener {
    override fun onValueSelected(newParam: AutoModeParam, index: Int) {
        binding.tvSubtitleParameter.text = newParam.values?.get(index)?.name ?: ""
        AppLog.d("CamParameterRvAdapter", "${newParam.values?.get(index)?.name}")
        AppLog.d("CamParameterRvAdapter", newParam.toString())
        adapter.sendAutoModeParam(newParam)
        // position is fixed when the row is bound, so the size and pidTree checks stop a moved or
        // removed row's slot from receiving this param.
        if (adapter.items.size > position && newParam.pidTree == (adapter.items[position].param as BaseParam).pidTree) {
            adapter.items[position].param = newParam
        }
    }

    override fun onAutoModeSelected(newParam: AutoModeParam) {
        binding.tvSubtitleParameter.text = newParam.subTitle(adapter.context)
        adapter.sendAutoModeParam(newParam)
        if (adapter.items.size > position && newParam.pidTree == (adapter.items[position].param as BaseParam).pidTree) {
            adapter.items[position].param = newParam
        }
    }
}
