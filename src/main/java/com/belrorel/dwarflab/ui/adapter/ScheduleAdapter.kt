/*
 * Binds shooting schedules, each with its task list, into cards showing name, lock icon, status, a
 * task-count summary and the shooting date and time window. Binding also rewrites the state of
 * unsynced schedules from their end time, so the shown status depends on the clock at bind time.
 * updateSchedule replaces one schedule by id and redraws only its row.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.schedule.PlanParam
import com.belrorel.dwarflab.databinding.ItemScheduleBinding
import com.belrorel.dwarflab.entity.enum_.SchedulePlanState
import com.belrorel.dwarflab.entity.enum_.getShootingTimeRange
import com.belrorel.lib_base.data.bean.ScheduleWithTask
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.google.gson.Gson
import unnamed.DateUtils
import unnamed.StringResourceIds
import unnamed.ResourceHelper

class ScheduleAdapter : BaseQuickAdapter<ScheduleWithTask, ScheduleAdapter.VH>() {

    private val tag = "ScheduleAdapter"

    class VH(parent: ViewGroup, val binding: ItemScheduleBinding = ItemScheduleBinding.inflate(LayoutInflater.from(
        parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    var selectedPosition = RecyclerView.NO_POSITION

    override fun onBindViewHolder(holder: VH, position: Int, item: ScheduleWithTask?) {
        item?.let {
            item.toString()
            holder.binding?.run {
                item.schedule?.let {
                    // A plan not yet synced is either expired or waiting for sync
                    if (it.syncState == 0) {
                        // end_time is compared in seconds with the current time; an end_time of 0
                        // is never treated as expired, so such a plan shows as pending sync.
                        if (it.end_time != 0L && it.end_time < System.currentTimeMillis() / 1000) {
                            it.state = SchedulePlanState.STATE_EXPIRED.key
                        } else {
                            it.state = SchedulePlanState.STATE_PENDING_SYNC.key
                        }
                    }
                    tvName.text = it.schedule_name
                    // tvTarget is selected only when params is non-empty JSON whose focusMode is
                    // 0.
                    if (it.params.isNotEmpty()) {
                        val planParam = Gson().fromJson(it.params, PlanParam::class.java)
                        if (planParam.focusMode == 0) {
                            tvTarget.isSelected = true
                        }else {
                            tvTarget.isSelected = false
                        }
                    } else {
                        tvTarget.isSelected = false
                    }
                    ivLockStatus.isVisible = it.lock == 1
                    // findByKey gives both the status text and its color, keyed by the state,
                    // which may have been set just above.
                    tvStatus.text = ResourceHelper.getString(context, SchedulePlanState.findByKey(it.state).value)
                    tvStatus.setTextColor(context.resources.getColor(SchedulePlanState.findByKey(it.state).color))
                }
                // Only tasks with a state of 2 or more are counted; the full task list size is
                // passed as the total.
                val tasks = item.tasks.filter { task ->
                    task.state >= 2
                }
                when {
                    // With no counted tasks, an empty list shows "-". Otherwise one of two strings
                    // is chosen by whether there is more than one task; for example, 3 tasks pick
                    // camera_general_100 with "3".
                    tasks.isEmpty() ->{
                        if (item.tasks.isEmpty()){
                            tvTarget.text = "-"
                        }else{
                            tvTarget.text = ResourceHelper.getString(context, if (item.tasks.size > 1) StringResourceIds.camera_general_100 else StringResourceIds.camera_general_99, item.tasks.size.toString())
                        }
                    }
                    else ->{
                        val size = tasks.size
                        // The counted size picks the string and fills the first argument, and the
                        // total fills the second; for example, 2 of 5 gives camera_general_87 with
                        // 2 and "5".
                        tvTarget.text = ResourceHelper.getString(context, if (size> 1)StringResourceIds.camera_general_87 else StringResourceIds.camera_general_86, size,item.tasks.size.toString())
                    }
                }

                val shootingTimeRange = item.tasks.getShootingTimeRange()
                // The date, time and separator views are hidden together when the tasks give no
                // shooting time range.
                tvDate.isVisible = shootingTimeRange != null
                tvTime.isVisible = shootingTimeRange != null
                tvTimeLine.isVisible = shootingTimeRange != null
                if (shootingTimeRange != null) {
                    val startTime = shootingTimeRange.first
                    val endTime = shootingTimeRange.second
                    tvTime.text =
                        "${DateUtils.formatHourMinute(startTime)}-${DateUtils.formatHourMinute(
                            endTime
                        )}"
                    // The range start is multiplied by 1000 for the day-month formatter, while the
                    // hour-minute formatter gets the unscaled values.
                    tvDate.text = DateUtils.formatDayMonthLocalized(startTime * 1000)
                }
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * Finds the first row with a matching schedule_id; an id not in the list changes nothing.
     */
    fun updateSchedule(shootingSchedule: ShootingSchedule) {
        var index = -1
        for (i in items.indices) {
            val item = items[i]
            if (item.schedule.schedule_id == shootingSchedule.schedule_id) {
                index = i
                break
            }
        }
        if (index != -1) {
            items[index].schedule = shootingSchedule
            notifyItemChanged(index)
        }
    }
}
