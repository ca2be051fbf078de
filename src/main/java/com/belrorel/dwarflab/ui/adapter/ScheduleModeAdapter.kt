/*
 * Lists schedule modes given as string resource ids and marks the row at selectedIndex with a
 * tick.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import unnamed.LayoutResourceIds
import unnamed.ResourceIds

class ScheduleModeAdapter : BaseQuickAdapter<Int, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_schedule_mode,parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Int?) {
        item?:return

        // Only the row whose adapter position equals selectedIndex shows the tick, and the default
        // -1 matches no row.
        holder.setVisible(ResourceIds.iv_tick,selectedIndex==position)
        holder.setText(ResourceIds.tv_content,item)
    }

    /**
     * Every assignment redraws all rows, even when the value is unchanged.
     */
    var selectedIndex =-1
    set(value) {
        kotlin.run {
            field =value
            notifyDataSetChanged()
        }
    }

}
