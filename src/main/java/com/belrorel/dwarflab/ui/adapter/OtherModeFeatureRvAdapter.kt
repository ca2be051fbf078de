/*
 * Binds mode-feature items into a list, giving each row a title and an icon that reflects its
 * enabled, selected or disabled state. A single selectedPosition, together with each item's own
 * isSelected flag, decides which rows look selected. Changing the position redraws the whole list.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.camera.ModeFeatureBean

class OtherModeFeatureRvAdapter : BaseQuickAdapter<ModeFeatureBean, QuickViewHolder>()  {

    @JvmField
    var selectedPosition = -1
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Rebinds every row, so the old and the new selection both update.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ModeFeatureBean?
    ) {
        item?.let {
            holder.setText(R.id.tv_title_item_astronomy_feature, it.mode.nameResId)
            holder.setEnabled(R.id.tv_title_item_astronomy_feature, it.isEnable)
            if (it.isEnable) {
                // A row looks selected if it is at selectedPosition or its item has isSelected
                // set; for example, selectedPosition 2 with item 0 flagged shows rows 0 and 2 as
                // selected.
                if (selectedPosition != position && !it.isSelected) {
                    holder.setSelected(R.id.tv_title_item_astronomy_feature, false)
                    holder.setImageResource(R.id.iv_item_astronomy_feature, it.mode.imgResId)
                } else {
                    holder.setSelected(R.id.tv_title_item_astronomy_feature, true)
                    holder.setImageResource(R.id.iv_item_astronomy_feature, it.mode.selectedResId)
                }
                holder.setEnabled(R.id.tv_title_item_astronomy_feature, true)
            } else {
                // Disabled items ignore selection and show the disabled icon.
                holder.setEnabled(R.id.tv_title_item_astronomy_feature, false)
                holder.setImageResource(R.id.iv_item_astronomy_feature, it.mode.disabledResId)
            }
        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // Every row uses the same layout whatever viewType is.
        return QuickViewHolder(R.layout.item_astronomy_feature, parent)
    }
}
