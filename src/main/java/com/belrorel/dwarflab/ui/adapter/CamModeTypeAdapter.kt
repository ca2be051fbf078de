/*
 * Lists camera modes with at most one row highlighted. The row at selectedPosition gets a selected
 * label and the type's selected icon; every other row gets the plain icon. setSelectedCamMode
 * finds the position by searching the list and rebinds all rows, so callers need not notify the
 * adapter themselves.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import unnamed.LayoutResourceIds
import unnamed.ResourceIds

class CamModeTypeAdapter : BaseQuickAdapter<CamModeType,QuickViewHolder>() {

    /**
     * Starts at 0, so the first row is highlighted until a mode is chosen. A value of -1 equals no
     * position, so no row is highlighted.
     */
    var selectedPosition : Int = 0

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: CamModeType?
    ) {
        if(item==null)return
        holder.setText(ResourceIds.tv_name_item_cam_mode,item.nameResId)
        // The label's selected state and the icon choice below are both set on every bind. A
        // recycled row that was highlighted therefore returns to the plain look.
        holder.setSelected(ResourceIds.tv_name_item_cam_mode,position==selectedPosition)
        if(position==selectedPosition){
            holder.setImageResource(ResourceIds.iv_item_cam_mode,item.selectedImgResId)
        }else{
            holder.setImageResource(ResourceIds.iv_item_cam_mode,item.imgResId)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_cam_mode,parent)
    }

    /** Highlights the row of [type]; a mode not in the list leaves no row highlighted. */
    fun setSelectedCamMode(type: CamModeType) {
        selectedPosition = items.indexOf(type)
        notifyDataSetChanged()
    }
}
