/*
 * Loads the RA curve for the schedule detail dialog and draws it into reservationView. Unlike the
 * S2 loader, tasks are requested only after a successful load. Sync is turned on when the dialog's
 * schedule data has syncState 0.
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
 * [SheduleDetailDialog]（S6）：加载 RA 曲线并写入 reservationView，再拉取任务数据。
 *
 * 范围：
 *   - 调用 CurveLoader 拉取 RA 曲线数据并写入 reservationView。
 *   - 加载成功后调用 ViewModel.loadTasks() 拉取任务数据；若 syncState=0 则 setEditable(true)。
 *   - 加载失败时提示。
 */
internal suspend fun SheduleDetailDialog.loadRaCurveCoroutine(
    curveParams: CurveLoadParams,
    binding: DialogScheduleDetailBinding,
    schedule: ShootingSchedule
) {
    val loadResult = CurveLoader.loadCurve(this, curveParams)
    if (loadResult.isSuccess) {
        val datas = loadResult.getOrThrow()
        AppLog.log("[Dialog-S6] raPicker loadCurve success: datas_size=${datas.size}, rv_width=${binding.reservationView.width}, rv_height=${binding.reservationView.height}")
        binding.reservationView.setDataAtClick(datas, getTimeRange())
        AppLog.log("[Dialog-S6] after setData: operatePoints=${binding.reservationView.operatePoints.size}")
        // On failure this is skipped, so no task request follows the toast.
        getViewModel()!!.loadTasks(schedule.schedule_id, getTaskId())
        // Any other syncState, or missing schedule data, leaves the sync setting unchanged.
        getScheduleData()?.let { scheduleData ->
            if (scheduleData.syncState == 0) {
                setSyncEnabled(true)
            }
        }
    }
    // Only the error message goes into the log; the toast text does not include it.
    loadResult.onFailure { loadException ->
        AppLog.log("[Dialog-S6] loadCurve FAILED: ${loadException.message}")
        activity?.showToast(
            content = getString(StringResourceIds.template_17)
        )
    }
}
