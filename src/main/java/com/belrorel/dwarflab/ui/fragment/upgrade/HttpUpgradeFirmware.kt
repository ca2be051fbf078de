/*
 * Asks the repository to upgrade the device to model.upgradeVersion over HTTP. The numeric result
 * becomes an UpgradeUiState.UpgradeResult posted through the view model: codes -5 to -1 become
 * error kinds and 0 becomes a success value of true. Any other code posts nothing, so the UI state
 * stays as it was. A thrown exception posts RequestException instead.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import unnamed.ApiResult
import unnamed.DataRepository
import unnamed.UpgradeError
import unnamed.AppLog
internal class HttpUpgradeFirmware(
    private val model: OTAUpgradeViewModel
) {
    /**
     * 旧固件通过 HTTP 请求升级，并发布升级结果
     */
    suspend operator fun invoke() {
        try {
            // upgradeVersion is read from the view model at call time, so it must be set before
            // this runs.
            val version = model.upgradeVersion
            val result =
                DataRepository.updateFirmware(version)
            AppLog.log("OTAUpgradeViewModel", "老固件HTTP请求升级固件结果:$result")
            // Codes -5 and -1 both map to Failure but carry the raw code, so they can still be
            // told apart. -3 and -2 also carry the code, while -4 maps to Unsupported without it.
            when (result.result) {
                -5 -> {
                    model.postUiState(
                        OTAUpgradeViewModel.UpgradeUiState.UpgradeResult(
                            ApiResult.OutcomeError(
                                UpgradeError.Failure(
                                    result.result
                                )
                            )
                        )
                    )
                }

                -4 -> {
                    model.postUiState(
                        OTAUpgradeViewModel.UpgradeUiState.UpgradeResult(
                            ApiResult.OutcomeError(
                                UpgradeError.Unsupported
                            )
                        )
                    )
                }

                -3 -> {
                    model.postUiState(
                        OTAUpgradeViewModel.UpgradeUiState.UpgradeResult(
                            ApiResult.OutcomeError(
                                UpgradeError.Refused(
                                    result.result
                                )
                            )
                        )
                    )
                }

                -2 -> {
                    model.postUiState(
                        OTAUpgradeViewModel.UpgradeUiState.UpgradeResult(
                            ApiResult.OutcomeError(
                                UpgradeError.Rejected(
                                    result.result
                                )
                            )
                        )
                    )
                }

                -1 -> {
                    model.postUiState(
                        OTAUpgradeViewModel.UpgradeUiState.UpgradeResult(
                            ApiResult.OutcomeError(
                                UpgradeError.Failure(
                                    result.result
                                )
                            )
                        )
                    )
                }

                // Example: a result of 0 posts OutcomeValue(true), while a result of 1 matches no
                // branch and nothing is posted.
                0 -> {
                    model.postUiState(
                        OTAUpgradeViewModel.UpgradeUiState.UpgradeResult(
                            ApiResult.OutcomeValue(
                                true
                            )
                        )
                    )
                }

            }

        } catch (e: Exception) {
            AppLog.log("OTAUpgradeViewModel", "老固件HTTP请求升级固件异常:$e")
            e.printStackTrace()
            // The catch covers the whole try body, so an exception thrown by postUiState itself
            // also leads to a RequestException post.
            model.postUiState(
                OTAUpgradeViewModel.UpgradeUiState.UpgradeResult(
                    ApiResult.OutcomeError(UpgradeError.RequestException)
                )
            )
        }
    }
}
