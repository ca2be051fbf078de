/*
 * Handles the white-balance panel of one row. Auto, scene and manual choices each refresh the row
 * subtitle from the new param, send it with CamParamAdapter.sendAutoModeParam, and then write it
 * into the adapter's items at the bind-time position. The write is guarded by the list size and a
 * pidTree match, so a slot that now holds another parameter is left alone.
 */
package com.belrorel.dwarflab.ui.adapter

import com.belrorel.dwarflab.data.bean.capture.WhiteBalanceParam
import com.belrorel.dwarflab.databinding.ItemParameterWhiteBalanceNewBinding
import com.belrorel.dwarflab.ui.widget.camera.function.CamWhiteBalanceLayout
import unnamed.AppLog
class WhiteBalanceListener(
    private val binding: ItemParameterWhiteBalanceNewBinding,
    private val adapter: CamParamAdapter,
    private val position: Int
) : CamWhiteBalanceLayout.OnWhiteBalanceListener {
    override fun onAutoMode(newParam: WhiteBalanceParam) {
        AppLog.d("CamParameterRvAdapter", newParam.toString())
        binding.tvSubtitleParameter.text = newParam.subTitle(adapter.context)
        adapter.sendAutoModeParam(newParam)
        // The cast expects the slot at this position to hold a WhiteBalanceParam, as white-balance
        // rows do.
        if (adapter.items.size > position && newParam.pidTree == (adapter.items[position].param as WhiteBalanceParam).pidTree) {
            adapter.items[position].param = newParam
        }
    }

    override fun onSceneMode(newParam: WhiteBalanceParam) {
        binding.tvSubtitleParameter.text = newParam.subTitle(adapter.context)
        adapter.sendAutoModeParam(newParam)
        if (adapter.items.size > position && newParam.pidTree == (adapter.items[position].param as WhiteBalanceParam).pidTree) {
            adapter.items[position].param = newParam
        }
    }

    override fun onManualValue(newParam: WhiteBalanceParam, tempValue: Int) {
        AppLog.d("CamParameterRvAdapter", newParam.toString())
        binding.tvSubtitleParameter.text = newParam.subTitle(adapter.context)
        adapter.sendAutoModeParam(newParam)
        if (adapter.items.size > position && newParam.pidTree == (adapter.items[position].param as WhiteBalanceParam).pidTree) {
            adapter.items[position].param = newParam
        }
    }
}
