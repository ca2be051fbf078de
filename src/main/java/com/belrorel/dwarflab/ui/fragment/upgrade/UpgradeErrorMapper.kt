/*
 * Maps an upgrade result code, which may be null, to an outcome and an error to report. For code
 * -15 it also gives a package mode for the next try. decideFallbackFromCode and decide return a
 * Decision. decideMulti returns a MultiDecision, which adds a recovery action and carries the
 * caller's isForce flag through unchanged. All three are stateless when-tables, so they can be
 * called in any order.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import unnamed.PackageMode
import unnamed.UpgradeError

object UpgradeErrorMapper {

    /**
     * TrustedSuccess is chosen only for codes 0 and 27. decideFallbackFromCode never returns
     * TrustedFailure, and decideMulti never returns VerifyAfterFailure.
     */
    enum class Outcome {
        TrustedSuccess,
        TrustedFailure,
        VerifyAfterFailure
    }

    /**
     * fallbackError is null only on success, and nextPackageMode stays null for every code except
     * -15.
     */
    data class Decision(
        val outcome: Outcome,
        val fallbackError: UpgradeError? = null,
        val nextPackageMode: PackageMode? = null,
    )

    /**
     * Fallback classifier; the positive codes 1 to 3 are treated like their negative counterparts.
     */
    fun decideFallbackFromCode(code: Int?): Decision = when (code) {
        /**
         * Because 1, 2 and 3 share branches with -1, -2 and -3, a code of 1 yields Transient(1),
         * not Transient(-1).
         */
        0, 27 -> Decision(outcome = Outcome.TrustedSuccess)
        -1, 1 -> Decision(
            outcome = Outcome.VerifyAfterFailure,
            fallbackError = UpgradeError.Transient(code!!),
        )
        -2, 2 -> Decision(
            outcome = Outcome.VerifyAfterFailure,
            fallbackError = UpgradeError.Offline,
        )
        -3, 3 -> Decision(
            outcome = Outcome.VerifyAfterFailure,
            fallbackError = UpgradeError.Corrupt,
        )
        /**
         * A missing code is never read as success: the caller is asked to verify, with Missing as
         * the error.
         */
        null -> Decision(
            outcome = Outcome.VerifyAfterFailure,
            fallbackError = UpgradeError.Missing,
        )
        else -> Decision(
            outcome = Outcome.VerifyAfterFailure,
            fallbackError = UpgradeError.Code(code),
        )
    }

    /**
     * Classifies a result code; codes without a known meaning are kept as [UpgradeError.Code].
     */
    fun decide(code: Int?): Decision = when (code) {
        // Unlike decideFallbackFromCode, this table treats positive 1 to 3 as unknown, so a code
        // of 2 falls to else and yields Code(2) with VerifyAfterFailure.
        null -> Decision(
            outcome = Outcome.VerifyAfterFailure,
            fallbackError = UpgradeError.Missing,
        )
        // Only -9, -15 and -16 below are reported as TrustedFailure, and -15 additionally asks for
        // PackageMode.FORCE_FULL next time.
        0, 27 -> Decision(outcome = Outcome.TrustedSuccess)
        -1 -> Decision(
            outcome = Outcome.VerifyAfterFailure,
            fallbackError = UpgradeError.Transient(code!!),
        )
        -2 -> Decision(
            outcome = Outcome.VerifyAfterFailure,
            fallbackError = UpgradeError.Offline,
        )
        -3 -> Decision(
            outcome = Outcome.VerifyAfterFailure,
            fallbackError = UpgradeError.Corrupt,
        )
        -9 -> Decision(
            outcome = Outcome.TrustedFailure,
            fallbackError = UpgradeError.LowBattery,
        )
        -15 -> Decision(
            outcome = Outcome.TrustedFailure,
            fallbackError = UpgradeError.ForceRequired,
            nextPackageMode = PackageMode.FORCE_FULL,
        )
        -16 -> Decision(
            outcome = Outcome.TrustedFailure,
            fallbackError = UpgradeError.RestartRequired,
        )
        else -> Decision(
            outcome = Outcome.VerifyAfterFailure,
            fallbackError = UpgradeError.Code(code),
        )
    }

    /**
     * decideMulti pairs one of these with each error. PromptRedownload covers -1 to -4 and -15,
     * and ChargingGuide covers only -9.
     */
    enum class RecoveryAction {
        InvalidateAndReplan,
        None,
        ChargingGuide,
        PromptRedownload,
        PromptRestartNow,
        PromptUploadLog,
        PromptCheckConnection,
        PromptVerifyRedownload,
        PromptRestartAndWait,
    }

    /**
     * isForce is not derived from the code; every branch copies the argument in so the flag
     * travels with the decision.
     */
    data class MultiDecision(
        val outcome: Outcome,
        val recoveryAction: RecoveryAction,
        val fallbackError: UpgradeError? = null,
        val nextPackageMode: PackageMode? = null,
        val isForce: Boolean = false,
    )

    /**
     * Codes -8 and -16 report UploadFailed but prompt a restart, while -24, -25, -26 and -28
     * report Missing with a log prompt. Unlisted codes such as -5 or 4 get PromptUploadLog with
     * UploadFailed.
     */
    fun decideMulti(
        code: Int?,
        isForce: Boolean,
    ): MultiDecision = when (code) {
        /**
         * A null code is treated like -102 and -103, as a lost connection. The other two functions
         * report it as Missing.
         */
        null -> MultiDecision(
            outcome = Outcome.TrustedFailure,
            recoveryAction = RecoveryAction.PromptCheckConnection,
            fallbackError = UpgradeError.Connection,
            isForce = isForce,
        )
        /**
         * Success carries no error and sets recoveryAction to None, and 27 counts as success in
         * all three tables.
         */
        0, 27 -> MultiDecision(
            outcome = Outcome.TrustedSuccess,
            recoveryAction = RecoveryAction.None,
            isForce = isForce,
        )
        -1, 1 -> MultiDecision(
            outcome = Outcome.TrustedFailure,
            recoveryAction = RecoveryAction.PromptRedownload,
            fallbackError = UpgradeError.Transient(code!!),
            isForce = isForce,
        )
        -2, 2 -> MultiDecision(
            outcome = Outcome.TrustedFailure,
            recoveryAction = RecoveryAction.PromptRedownload,
            fallbackError = UpgradeError.Offline,
            isForce = isForce,
        )
        -3, 3 -> MultiDecision(
            outcome = Outcome.TrustedFailure,
            recoveryAction = RecoveryAction.PromptRedownload,
            fallbackError = UpgradeError.Corrupt,
            isForce = isForce,
        )
        -4 -> MultiDecision(
            outcome = Outcome.TrustedFailure,
            recoveryAction = RecoveryAction.PromptRedownload,
            fallbackError = UpgradeError.Rejected(-4),
            isForce = isForce,
        )
        -9 -> MultiDecision(
            outcome = Outcome.TrustedFailure,
            recoveryAction = RecoveryAction.ChargingGuide,
            fallbackError = UpgradeError.LowBattery,
            isForce = isForce,
        )
        -15 -> MultiDecision(
            outcome = Outcome.TrustedFailure,
            recoveryAction = RecoveryAction.PromptRedownload,
            fallbackError = UpgradeError.ForceRequired,
            nextPackageMode = PackageMode.FORCE_FULL,
            isForce = isForce,
        )
        -8, -16 -> MultiDecision(
            outcome = Outcome.TrustedFailure,
            recoveryAction = RecoveryAction.PromptRestartNow,
            fallbackError = UpgradeError.UploadFailed,
            isForce = isForce,
        )
        -17, -19, -20, -21, -22, -23 -> MultiDecision(
            outcome = Outcome.TrustedFailure,
            recoveryAction = RecoveryAction.PromptUploadLog,
            fallbackError = UpgradeError.UploadFailed,
            isForce = isForce,
        )
        -24, -25, -26, -28 -> MultiDecision(
            outcome = Outcome.TrustedFailure,
            recoveryAction = RecoveryAction.PromptUploadLog,
            fallbackError = UpgradeError.Missing,
            isForce = isForce,
        )
        -102, -103 -> MultiDecision(
            outcome = Outcome.TrustedFailure,
            recoveryAction = RecoveryAction.PromptCheckConnection,
            fallbackError = UpgradeError.Connection,
            isForce = isForce,
        )
        else -> MultiDecision(
            outcome = Outcome.TrustedFailure,
            recoveryAction = RecoveryAction.PromptUploadLog,
            fallbackError = UpgradeError.UploadFailed,
            isForce = isForce,
        )
    }
}
