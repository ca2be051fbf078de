/*
 * Shows each ModeFeatureBean as a title and an icon, picking one of the mode's three images:
 * disabled, selected or normal. The row whose position equals the public selectedPosition draws as
 * selected, but only if its item is enabled. Setting selectedPosition notifies nothing here, so
 * rows change only when they are bound again.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.camera.ModeFeatureBean
import unnamed.LayoutIds
import unnamed.ViewIds

class AstronomyFeatureRvAdapter :
    BaseQuickAdapter<ModeFeatureBean, QuickViewHolder>() {

    /**
     * -1 matches no position, so no row starts selected.
     */
    var selectedPosition = -1

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ModeFeatureBean?) {
        item?.let {
            holder.setText(ViewIds.tv_title_item_astronomy_feature, item.mode.nameResId)
            // A disabled item gets its disabled icon and a title that is not selected, even when
            // its position equals selectedPosition.
            if (!item.isEnable) {
                holder.setImageResource(ViewIds.iv_item_astronomy_feature, item.mode.disabledResId)
                holder.setEnabled(ViewIds.tv_title_item_astronomy_feature, false)
                holder.setSelected(ViewIds.tv_title_item_astronomy_feature, false)
            } else {
                holder.setEnabled(ViewIds.tv_title_item_astronomy_feature, true)
                // Only an enabled row whose position matches gets the selected icon and the
                // selected title; every other enabled row is reset to the normal icon.
                if (selectedPosition == position) {
                    holder.setSelected(ViewIds.tv_title_item_astronomy_feature, true)
                    holder.setImageResource(ViewIds.iv_item_astronomy_feature, item.mode.selectedResId)
                } else {
                    holder.setSelected(ViewIds.tv_title_item_astronomy_feature, false)
                    holder.setImageResource(ViewIds.iv_item_astronomy_feature, item.mode.imgResId)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(LayoutIds.item_astronomy_feature, parent)
    }


}
