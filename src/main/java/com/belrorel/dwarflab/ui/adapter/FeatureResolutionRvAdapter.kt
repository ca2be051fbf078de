/*
 * Shows NamedEnum names in a horizontal picker and draws the row at selectedPosition as selected.
 * The selectedPosition setter rebinds only the old and new rows, which redraws the highlight
 * without refreshing the whole list.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.capture.NamedEnum
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.ResourceHelper

class FeatureResolutionRvAdapter : BaseQuickAdapter<NamedEnum, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: NamedEnum?) {
        item ?: return
        holder.setText(ResourceIds.tv_name, ResourceHelper.getString(context, item.nameResId))
        // The selected state is recomputed on every bind, so the highlight follows
        // selectedPosition even on recycled views.
        holder.setSelected(ResourceIds.tv_name, position == selectedPosition)
    }

    /**
     * 当前选中的 Index
     */
    var selectedPosition: Int = 0
        set(value) {
            // Assigning the current value does nothing, and the default of 0 starts with the first
            // row selected.
            if (value == field) {
                return
            }
            val oldPosition = field
            field = value
            // Only positions within the list are rebound. For example, with 4 items, moving from 2
            // to 5 rebinds row 2 only, and assigning -1 leaves no row highlighted.
            if (oldPosition in 0 until itemCount) {
                notifyItemChanged(oldPosition)
            }
            if (field in 0 until itemCount) {
                notifyItemChanged(field)
            }
        }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_parameter_list_horizontal_picker, parent)
    }
}
