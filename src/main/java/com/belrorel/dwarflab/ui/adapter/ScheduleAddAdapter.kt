/*
 * Binds a single header-style row whose look comes from adapter-level flags, not from the bound
 * item, which only has to be non-null. The flags show or hide a today label, a task section and an
 * empty layout, and put a rounded background on either the all-task or the device-task button.
 * Only todayVisible and highlightFirst redraw rows when set. After changing taskVisible or
 * emptyVisible, a caller must trigger a refresh itself.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.ItemScheduleAddBinding
import unnamed.DrawableIds

class ScheduleAddAdapter : BaseQuickAdapter<Any, ScheduleAddAdapter.VH>() {

    class VH(parent: ViewGroup,val binding: ItemScheduleAddBinding = ItemScheduleAddBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: Any?) {
        item?:return
        holder.binding.tvToday.isVisible =todayVisible
        holder.binding.llTaskItem.isVisible =taskVisible
        if (highlightFirst){
            holder.binding.btnAllTask.setBackgroundResource(DrawableIds.shape_radius_rounded_surface_container)
            holder.binding.btnDeviceTask.background =null
        }else{
            holder.binding.btnAllTask.background=null
            holder.binding.btnDeviceTask.setBackgroundResource(DrawableIds.shape_radius_rounded_surface_container)
        }
        holder.binding.emptyLayout.isVisible =emptyVisible

        // The empty state stretches the row to fill the list. The else branch restores
        // wrap-content because a recycled holder may keep the stretched height. Reassigning
        // layoutParams makes the view request a new layout.
        if (emptyVisible){
            holder.binding.root.layoutParams.apply {
                height =ViewGroup.LayoutParams.MATCH_PARENT
                holder.binding.root.layoutParams =this
            }
        }else{
            holder.binding.root.layoutParams.apply {
                height =ViewGroup.LayoutParams.WRAP_CONTENT
                holder.binding.root.layoutParams =this
            }
        }



    }

    var selectedIndex = -1

    var todayVisible =false
        set(value) {
            field =value
            notifyDataSetChanged()
        }

    var taskVisible =false

    /**
     * Assigning the current value returns early without a redraw, whereas todayVisible redraws on
     * every assignment.
     */
    var highlightFirst =true
    set(value) {
        if (field==value)return
        field =value
        notifyDataSetChanged()
    }

    var emptyVisible =true

}
