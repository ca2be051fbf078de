/*
 * Lists dark frames. Each row shows the item's toString() and a check icon. The icon is hidden
 * outside check mode, and its selected state comes from each item's own isSelected flag.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.camera.DarkFrameBean
import unnamed.LayoutIds
import unnamed.ViewIds

class DarkFrameAdapter:BaseQuickAdapter<DarkFrameBean,QuickViewHolder>() {
    /**
     * Starts false, so the check icons stay hidden until setCheckMode(true).
     */
    private var checkMode:Boolean=false

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: DarkFrameBean?) {
        item?.let {
            holder.setText(ViewIds.tv_name_item_dark_frame,item.toString())
            holder.setSelected(ViewIds.iv_check_item_dark_frame,item.isSelected)
            holder.setGone(ViewIds.iv_check_item_dark_frame,!checkMode)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(LayoutIds.item_dark_frame, parent)

    /**
     * Turning check mode off clears isSelected on every item, so the next check mode starts with
     * none checked. notifyDataSetChanged redraws every row, since every row's icon visibility
     * changes.
     */
    fun setCheckMode(value:Boolean){
        checkMode=value
        if (!value){
            items.forEach {
                it.isSelected=false
            }
        }
        notifyDataSetChanged()
    }
}
