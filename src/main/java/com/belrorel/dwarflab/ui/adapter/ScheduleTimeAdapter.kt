/*
 * Lays out a vertical time axis in which each row shows its TimeAxis time as HH:mm and gets a
 * pixel height from the entry's offset. The height is set on every bind, so a recycled row never
 * keeps another entry's height.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.ItemScheduleTimeBinding
import com.belrorel.lib_base.data.bean.TimeAxis
import java.text.SimpleDateFormat
import java.util.Date
import com.belrorel.lib_base.BaseApp

class ScheduleTimeAdapter : BaseQuickAdapter<TimeAxis, ScheduleTimeAdapter.VH>() {

    class VH(parent: ViewGroup,
                   val binding: ItemScheduleTimeBinding
                   = ItemScheduleTimeBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: TimeAxis?) {
        item?:return

        // item.time is passed to Date, so it is read as epoch milliseconds and formatted in the
        // device's default time zone.
        holder.binding.tvTime?.text =timeFormat.format(Date(item.time))
        // A zero offset resets the row to its 60dp base height.
        if (item.offset!=0){
            // 60dp row height in px, grown by one sixtieth of it per offset unit
            val minH =BaseApp.appContext.resources.displayMetrics.density
            val axisW =(60*minH+0.5f).toInt()
            val offset =axisW/60
            // Both values are truncated to ints. At density 2.75, 60dp rounds to 165px and each
            // offset unit adds 165/60 = 2px, so an offset of 10 gives 185px and an offset of -5
            // gives 155px.
            holder.itemView.layoutParams.height=axisW+item.offset*offset
        } else {
            holder.itemView.layoutParams.height=(60*BaseApp.appContext.resources.displayMetrics.density+0.5f).toInt()
        }

    }

    var selectedIndex =-1

    val tag ="ScheduleTimeAdapter"

    val timeFormat = SimpleDateFormat("HH:mm")

}
