/*
 * Loads curve data for the schedule detail dialog and draws it into reservationView using the
 * dialog's time range. On failure it shows a toast. Whatever the outcome, it then requests the
 * tasks for the schedule id and the dialog's task id.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import com.belrorel.dwarflab.data.bean.schedule.CurveLoadParams
import com.belrorel.dwarflab.databinding.DialogScheduleDetailBinding
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.lib_base.data.bean.ShootingSchedule
import unnamed.CurveLoader
import unnamed.StringResourceIds
import unnamed.AppLog
/**
 * [SheduleDetailDialog]（S2）：加载曲线并写入 reservationView，再拉取任务数据。
 *
 * 范围：
 *   - 调用 CurveLoader 拉取曲线数据并写入 reservationView。
 *   - 加载失败时提示。
 *   - 无论加载结果如何，最后调用 ViewModel.loadTasks() 拉取任务数据。
 */
internal suspend fun SheduleDetailDialog.loadCurveCoroutine(
    curveParams: CurveLoadParams,
    binding: DialogScheduleDetailBinding,
    schedule: ShootingSchedule
) {
    val curveLoadResult = CurveLoader.loadCurve(this, curveParams)
    if (curveLoadResult.isSuccess) {
        // getOrThrow is guarded by isSuccess, so here it only unwraps the data.
        val datas = curveLoadResult.getOrThrow()
        AppLog.log("[Dialog-S2] targetAdapter loadCurve success: datas_size=${datas.size}, rv_width=${binding.reservationView.width}, rv_height=${binding.reservationView.height}, rv_measuredW=${binding.reservationView.measuredWidth}, rv_measuredH=${binding.reservationView.measuredHeight}")
        binding.reservationView.setDataAtClick(datas, getTimeRange())
        AppLog.log("[Dialog-S2] after setData: operatePoints=${binding.reservationView.operatePoints.size}")
    }
    // onFailure runs only for a failed result, so exactly one of this block and the success branch
    // runs.
    curveLoadResult.onFailure { curveException ->
        AppLog.log("[Dialog-S2] targetAdapter loadCurve FAILED: ${curveException.message}")
        activity?.showToast(
            content = getString(StringResourceIds.template_17)
        )
    }
    // Runs after either branch, and throws if the dialog has no view model.
    getViewModel()!!.loadTasks(schedule.schedule_id, getTaskId())
}
