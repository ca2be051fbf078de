/*
 * A clickable link span that opens the mosaic guide dialog and logs an analytics event first. The
 * dialog gets the latitude parsed from the schedule's params JSON.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.view.View
import com.belrorel.dwarflab.data.bean.schedule.PlanParam
import com.belrorel.dwarflab.ui.fragment.dialog.ScheduleMosaicGuideDialog
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.google.gson.Gson
import unnamed.AnalyticsTracker

internal class AddPlanSpan(
    private val schedule: ShootingSchedule?,
    private val dialog: SheduleDetailDialog
) : SheduleDetailDialog.ColoredLinkSpan() {
    override fun onClick(widget: View) {
        // The schedule passed to the constructor is used first, and the dialog's current schedule
        // data is the fallback. If both are null, the click does nothing.
        val targetSchedule = schedule ?: dialog.getScheduleData()
        if (targetSchedule != null) {
            val planParam = Gson().fromJson(targetSchedule.params, PlanParam::class.java)
            if (planParam != null) {
                AnalyticsTracker.INSTANCE.logEquatorialModeTutorialClicked("schedule_add_plan")
                ScheduleMosaicGuideDialog.newInstance()
                    .setLatitude(planParam.latitude)
                    .showDialog(dialog.childFragmentManager)
            }
        }
    }
}
