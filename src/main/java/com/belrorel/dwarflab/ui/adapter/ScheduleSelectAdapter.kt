/*
 * Shows each shooting schedule as a row that holds only its schedule name, inflated through view
 * binding.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.ItemScheduleSelectBinding
import com.belrorel.lib_base.data.bean.ShootingSchedule

class ScheduleSelectAdapter : BaseQuickAdapter<ShootingSchedule, ScheduleSelectAdapter.VH>() {

    class VH(
        parent: ViewGroup,
        val binding: ItemScheduleSelectBinding
        = ItemScheduleSelectBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        :RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: ShootingSchedule?) {
        // A null item returns before binding, so nothing in the row is updated.
        item?:return
        holder.binding.tvScheduleName?.text =item.schedule_name
    }

    val tag ="ScheduleTimeAdapter"

    /**
     * selectedIndex is plain state with no setter, so changing it does not redraw any row; -1
     * means nothing is selected.
     */
    var selectedIndex =-1

}
