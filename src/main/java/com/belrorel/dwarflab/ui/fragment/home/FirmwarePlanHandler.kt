/*
 * Applies one firmware-version response to app state, but only while its request is still the
 * coordinator's current one. On code 0 it maps the data into an UpgradePlan, publishes the plan to
 * the view model's pending-status live data, and sets the app-wide force flag (1 or 0) and red dot
 * (true when the plan has tasks). Any other code, including null, resets both indicators instead.
 */
package com.belrorel.dwarflab.ui.fragment.home

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.firmware.UpgradePlan
import com.belrorel.dwarflab.data.bean.firmware.UpgradePlanMapper
import com.belrorel.dwarflab.data.http.response.FirmVersionResp
import com.belrorel.dwarflab.ui.fragment.upgrade.multi.MultiUpgradeCoordinator
import com.belrorel.lib_base.data.bean.ApiResponse
import unnamed.AppLog
class FirmwarePlanHandler(
    private val coordinator: MultiUpgradeCoordinator,
    private val request: MultiUpgradeCoordinator.PlanRequest,
    private val planResponse: ApiResponse<FirmVersionResp?>,
    private val homeViewModel: HomeViewModel,
) {
    fun handle() {
        // Responses for an earlier request are dropped, so a late reply cannot overwrite state for
        // the device context now in use.
        if (!coordinator.isCurrentRequest(request)) {
            AppLog.log("HomeViewModel", "getFirmwareVersionInfo: drop response for stale device context")
            return
        }

        AppLog.log("HomeViewModel", "getFirmwareVersionInfo multi planResponse:" + planResponse)
        val code = planResponse.code
        // A null code counts as failure and falls through to the reset branch.
        if (code != null && code == 0) {
            val plan =
                UpgradePlanMapper.mapSingle(
                    planResponse.data,
                )
            // The plan is published whatever its kind; only the force flag depends on which kind
            // it is.
            homeViewModel.getPendingStatusLive().value = plan
            var isForce = false
            // Only these three kinds carry isForce; any other plan kind is treated as not forced.
            when (plan) {
                is UpgradePlan.UpgradeMainOnly -> {
                    isForce = plan.isForce
                }

                is UpgradePlan.UpgradeSubOnly -> {
                    isForce = plan.isForce
                }

                is UpgradePlan.UpgradeMainThenSub -> {
                    isForce = plan.isForce
                }

                else -> {
                    isForce = false
                }
            }
            // Force is stored as an int: 1 when forced, 0 otherwise.
            App.getInstance().getFirmwareForceFlag()
                .setValue(
                    if (isForce) 1 else 0,
                )
            // The red dot follows whether the plan lists at least one task, independent of the
            // force flag.
            App.getInstance().getFirmwareRedDot()
                .setValue(plan.tasks().isNotEmpty())
            // expectMore is only logged here and changes no state.
            val expectMore = plan.expectMore()
            AppLog.log("HomeViewModel", "getFirmwareVersionInfo multi plan:" + plan + ",expectMore:" + expectMore + ",isForce:" + isForce)
        } else {
            // Clearing on failure keeps an indicator set by an earlier successful response from
            // lingering.
            App.getInstance().getFirmwareRedDot()
                .setValue(false)
            App.getInstance().getFirmwareForceFlag()
                .setValue(0)
            AppLog.log("HomeViewModel", "getFirmwareVersionInfo multi plan business error code=" + planResponse.code + " msg=" + planResponse.msg + ", reset red dot & force flag")
        }
    }
}
