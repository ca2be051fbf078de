package unnamed

import com.belrorel.dwarflab.data.bean.firmware.UpgradePlan
import com.belrorel.dwarflab.ui.fragment.upgrade.UpgradeErrorMapper.RecoveryAction
import com.belrorel.dwarflab.ui.fragment.upgrade.multi.UpgradeSourceLabel

/**
 * What the multi-device upgrade page shows: the plan, the phase of the current round, the step
 * (currentOrdinal of totalOrdinal) and its progress, and how a failed round ended. The default
 * value is the resting state with no session.
 */
data class MultiUpgradeUiState(
    val plan: UpgradePlan? = null,
    val globalLoading: Boolean = false,
    val phase: UpgradeState = UpgradeState.Disconnect,
    val currentOrdinal: Int = 0,
    val totalOrdinal: Int = 0,
    val progress: Int = 0,
    val downloadAttemptId: String = "",
    val roundEpoch: Long = 0L,
    val failure: UpgradeFailure? = null,
    val recovery: RecoveryAction? = null,
    val forceUpgrade: Boolean = false,
    val expectMore: Boolean = false,
    val noUpgradeSource: UpgradeSourceLabel? = null,
    val awaitingApReconnect: Boolean = false,
    val rebootUnconfirmed: Boolean = false,
    val responseCode: Int? = null,
) {
    /** A round is looking for its plan: the loading state of Disconnect and CheckPlan. */
    val isPlanning: Boolean
        get() = globalLoading && (phase == UpgradeState.Disconnect || phase == UpgradeState.CheckPlan)

    /** A round is planning, waiting to start, or upgrading. */
    val isSessionActive: Boolean
        get() = isPlanning || phase == UpgradeState.Idle || isUpgradeActive()

    /** Before the firmware reaches the device a round can still be dropped. */
    val isCancellable: Boolean
        get() = isSessionActive && phase != UpgradeState.UploadMain && phase != UpgradeState.UploadSub &&
            phase != UpgradeState.PreparingReboot

    /** Firmware is being downloaded, checked, sent to the device, or the device is restarting. */
    fun isUpgradeActive(): Boolean = phase in ACTIVE_PHASES

    private companion object {
        val ACTIVE_PHASES = setOf(
            UpgradeState.DownloadMain,
            UpgradeState.DownloadSub,
            UpgradeState.PreparingFile,
            UpgradeState.UploadMain,
            UpgradeState.UploadSub,
            UpgradeState.PreparingReboot
        )
    }
}
