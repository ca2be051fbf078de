/*
 * Shows ModeFeatureBean rows with the mode's name and one of its three icons. An enabled row draws
 * as selected when its position equals selectedPosition or when its item's isSelected flag is
 * true, so more than one row can look selected. The selection changes through setSelectedPosition,
 * or through selectMode, which finds a ModeFeature's index. Either way, only the old row and the
 * new row are redrawn.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.ModeFeatureBean
import unnamed.LayoutIds
import unnamed.ViewIds

class ModeFeatureRvAdapter() :
    BaseQuickAdapter<ModeFeatureBean, QuickViewHolder>() {

    /**
     * Starts at 0, so the first row draws as selected before any call.
     */
    private var selectedPosition = 0
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ModeFeatureBean?
    ) {
        item?.let {
            holder.setText(ViewIds.tv_title_item_astronomy_feature, item.mode.nameResId)
            holder.setEnabled(ViewIds.tv_title_item_astronomy_feature, item.isEnable)
            if (item.isEnable) {
                // Either condition is enough. For example, if selectedPosition is 0 and the item
                // at 2 has isSelected set, both rows 0 and 2 show the selected icon.
                if (selectedPosition == position || item.isSelected) {
                    holder.setSelected(ViewIds.tv_title_item_astronomy_feature, true)
                    holder.setImageResource(
                        ViewIds.iv_item_astronomy_feature,
                        item.mode.selectedResId
                    )
                } else {
                    holder.setSelected(ViewIds.tv_title_item_astronomy_feature, false)
                    holder.setImageResource(
                        ViewIds.iv_item_astronomy_feature,
                        item.mode.imgResId
                    )
                }
                holder.setEnabled(ViewIds.tv_title_item_astronomy_feature, true)
            } else {
                // Disabled rows use the disabled icon whatever the selection.
                holder.setEnabled(ViewIds.tv_title_item_astronomy_feature, false)
                holder.setImageResource(
                    ViewIds.iv_item_astronomy_feature,
                    item.mode.disabledResId
                )
            }
        }
    }


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutIds.item_astronomy_feature, parent)
    }

    fun getSelectedPosition() = selectedPosition


    /**
     * The same position is ignored. Otherwise the old row and the new row are notified straight
     * away, with no post, and only when each lies within 0 until itemCount.
     */
    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        if (position == old) {
            return
        }
        selectedPosition = position

        if (old in 0 until itemCount) {
            notifyItemChanged(old)
        }

        if (selectedPosition in 0 until itemCount) {
            notifyItemChanged(selectedPosition)
        }

    }

    /**
     * Takes the index of the first item whose mode equals the argument. For items [A, B, C],
     * selectMode(C) selects 2, and a mode not in the list selects 0.
     */
    fun selectMode(item: ModeFeature) {
        // Stays 0 unless a matching item is found.
        var selectPosition = 0
        // The labelled run lets return@loop leave forEachIndexed at the first match, so a
        // duplicate mode later in the list is not picked.
        run loop@{
            items.forEachIndexed { index, modeFeatureBean ->
                if (modeFeatureBean.mode == item) {
                    selectPosition = index
                    return@loop
                }
            }
        }
        setSelectedPosition(selectPosition)
    }


}
