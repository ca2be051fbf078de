/*
 * Lists star map targets, labelling each by its name plus its well-known name when that differs,
 * and draws a rounded highlight behind the row at selectedIndex. Setting selectedIndex redraws
 * every row, which is how the highlight moves between rows. selectedPosition exposes the same
 * value read-only.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.starmap.StarMapBean
import unnamed.DrawableIds
import unnamed.LayoutResourceIds
import unnamed.ResourceIds

class ScheduleTargetAdapter : BaseQuickAdapter<StarMapBean, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_schedule_target,parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: StarMapBean?) {
        if (item != null) {
            val name =item.name
            val wellKnownName =item.wellknown_name
            // The parenthesised form is used only for a non-empty well-known name that differs
            // from name. For example, name M31 with well-known name Andromeda Galaxy gives "M31
            // (Andromeda Galaxy)", while equal names are shown once.
            if (wellKnownName.isNullOrEmpty()||name==item.wellknown_name){
                holder.itemView.findViewById<TextView>(ResourceIds.tv_target).text =name
            }else{
                val tl ="$name (${item.wellknown_name})"
                holder.itemView.findViewById<TextView>(ResourceIds.tv_target).text =tl
            }
        }
        // The selection highlight is applied even when the item is missing
        holder.itemView.findViewById<RelativeLayout>(ResourceIds.rlyt_item).background =
            if (selectedIndex==position)context.getDrawable(DrawableIds.shape_radius_medium_surface_container_highest)
            else null


    }

    val tag ="ScheduleTargetAdapter"

    var selectedIndex =-1
        set(value) {
            kotlin.run {
                field =value
                notifyDataSetChanged()
            }
        }

    /**
     * Read-only view of selectedIndex for callers that only need to read the selection.
     */
    val selectedPosition: Int get() = selectedIndex
}
