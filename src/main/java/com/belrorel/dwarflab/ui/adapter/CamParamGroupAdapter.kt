/*
 * Shows the CameraParamGroupType names as a list, with the row at selectedPosition marked
 * selected.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.camera.CameraParamGroupType
import unnamed.LayoutIds
import unnamed.ViewIds

class CamParamGroupAdapter :
    BaseQuickAdapter<CameraParamGroupType, QuickViewHolder>() {

    /**
     * Starts at 0, so the first group shows as selected. Assigning a new value triggers no notify,
     * so the caller has to redraw the rows.
     */
    var selectedPosition = 0

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: CameraParamGroupType?
    ) {
        item?.let {
            holder.setText(ViewIds.tv_name_group_type, item.resId)
            holder.setSelected(ViewIds.tv_name_group_type, position == selectedPosition)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(LayoutIds.item_camera_param_group, parent)
    }
}
