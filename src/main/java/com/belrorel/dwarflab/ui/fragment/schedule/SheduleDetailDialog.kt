package com.belrorel.dwarflab.ui.fragment.schedule

import android.view.View
import com.belrorel.dwarflab.data.bean.schedule.PlanParam
import com.belrorel.dwarflab.ui.fragment.dialog.ScheduleMosaicGuideDialog
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.google.gson.Gson

class MosaicGuideSpan(
    private val schedule: ShootingSchedule,
    private val dialog: SheduleDetailDialog
) : SheduleDetailDialog.ColoredLinkSpan() {
    override fun onClick(widget: View) {
        // Gson returns null for null or empty params, so nothing is shown then; malformed JSON
        // still throws out of onClick.
        val planParam = Gson().fromJson(schedule.params, PlanParam::class.java)
        planParam?.let {
            ScheduleMosaicGuideDialog.newInstance()
                .withLatitude(it.latitude)
                .show(dialog.childFragmentManager)
        }
    }
}
