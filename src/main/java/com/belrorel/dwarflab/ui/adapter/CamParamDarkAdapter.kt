/*
 * Lists ParameterDark entries. A row with a shutter/gain bean shows that bean's title, and a row
 * without one shows only the add icon. A "using" marker shows on the row at selectedPosition.
 * Changing the selection redraws just the old row and the new row, and those redraws are posted to
 * the RecyclerView rather than run at once.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.camera.ParameterDark
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParamSettingDarkVH

class CamParamDarkAdapter : BaseQuickAdapter<ParameterDark, ItemParamSettingDarkVH>() {

    private var selectedPosition = -1

    companion object {
        /**
         * This extension takes its adapter as an argument and calls refreshItem(position, this). A
         * position outside 0 until itemCount returns without notifying anything.
         */
        fun CamParamDarkAdapter.refreshItem(position: Int, adapter: CamParamDarkAdapter) {
            if (position < 0 || position >= adapter.itemCount) {
                return
            }
            adapter.notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(
        holder: ItemParamSettingDarkVH,
        position: Int,
        item: ParameterDark?
    ) {
        item?.let {
            item.shutterGainBean?.let {
                holder.binding.tvDark.text = it.getTitle()
            }
            // Title and add icon are mutually exclusive: exactly one is VISIBLE, depending on
            // whether shutterGainBean is null.
            holder.binding.tvDark.visibility =
                if (item.shutterGainBean != null) View.VISIBLE else View.GONE
            holder.binding.ivAddDark.visibility =
                if (item.shutterGainBean == null) View.VISIBLE else View.GONE
            holder.binding.ivUsing.visibility =
                if (position == selectedPosition) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemParamSettingDarkVH {
        return ItemParamSettingDarkVH(parent)
    }

    /**
     * An unchanged position returns early. Moving from 2 to 5 refreshes rows 2 and 5. Passing -1
     * refreshes only the old row, so the marker clears.
     */
    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        if (position == old) {
            return
        }
        selectedPosition = position
        if (old in 0 until itemCount) {
            refreshItemLater(old)
        }
        if (selectedPosition in 0 until itemCount) {
            refreshItemLater(selectedPosition)
        }
    }

    /**
     * The refresh is posted, so it runs after the current pass, and refreshItem checks the bounds
     * again at that point.
     */
    fun refreshItemLater(position: Int) {
        recyclerView.post { refreshItem(position, this) }
    }
}
