/*
 * Handles a pick in a list row's picker. It shows the picked value's name as the row subtitle,
 * sends the enum parameter through CamParamAdapter.sendEnumParam, and replaces the param in the
 * adapter's items only if the bind-time position still exists and holds the same pidTree.
 */
package com.belrorel.dwarflab.ui.adapter

import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.NamedEnum
import com.belrorel.dwarflab.databinding.ItemParameterListBinding
import com.belrorel.dwarflab.ui.widget.capture.ListPickerLayout
import unnamed.ResourceHelper


class GearPickerListener(
    private val binding: ItemParameterListBinding,
    private val adapter: CamParamAdapter,
    private val position: Int
) : ListPickerLayout.OnTapGearPickerListener {
    override fun onGearPicked(newParam: EnumParam<NamedEnum>) {
        binding.tvSubtitleParameter.text = ResourceHelper.getString(adapter.context, newParam.currentValue.itemNameResId)
        adapter.sendEnumParam(newParam)
        if (adapter.items.size > position && adapter.items[position].param.pidTree == newParam.pidTree) {
            adapter.items[position].param = newParam
        }
    }
}
