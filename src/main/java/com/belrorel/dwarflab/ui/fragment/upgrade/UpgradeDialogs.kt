/*
 * Translates upgrade failures into the dialog the user sees and the step that follows, as plain
 * functions on a stateless object. For a single UpgradeError, specForError picks the dialog's
 * text, button and optional title image. actionForError picks the follow-up DialogAction from the
 * same error, plus whether the download finished and whether storage can be cleaned.
 * specForDecision keys on a MultiDecision's recoveryAction and, for actions it does not list,
 * defers to specForError with the decision's fallbackError, so both paths yield a DialogSpec.
 * Results are resource ids, leaving string lookup to the caller.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belrorel.dwarflab.ui.fragment.upgrade.UpgradeErrorMapper.RecoveryAction
import unnamed.DrawableIds
import unnamed.StringResourceIds
import unnamed.UpgradeError

object UpgradeDialogs {
    /**
     * One dialog described by resource ids; contentArg is filled from an error code or message
     * where a spec needs one, and both title fields default to null.
     */
    data class DialogSpec(
        @param:StringRes val contentResId: Int,
        val contentArg: String? = null,
        @param:StringRes val buttonResId: Int,
        @param:StringRes val titleResId: Int? = null,
        @param:DrawableRes val titleImageResId: Int? = null,
    )

    /**
     * Follow-ups chosen by actionForError, which returns Dismiss for any error without its own
     * branch.
     */
    enum class DialogAction {
        Dismiss,
        ReturnToDisconnect,
        ReturnToDownload,
        RestartAndExit,
        UploadLog,
        CleanStorage,
        ChargeDevice,
    }

    /**
     * Returns message unchanged when code is null; otherwise appends the code in parentheses with
     * no space, so "Upload failed" and 7 give "Upload failed(7)".
     */
    fun appendCodeSuffix(message: String, code: Int?): String {
        return code?.let { "$message($it)" } ?: message
    }

    /**
     * Code and Failure build identical specs. Error types without a branch use their own
     * messageResId with the action_2 button.
     */
    fun specForError(errorType: UpgradeError): DialogSpec {
        // Code, Rejected and Failure pass their code through toString as contentArg, and Rejected
        // differs only in its content string. RestartRequired and LowBattery have no branch here,
        // so they get the else spec even though actionForError gives them their own actions.
        return when (errorType) {
            is UpgradeError.Code ->
                DialogSpec(
                    contentResId = StringResourceIds.errorcode_61,
                    contentArg = errorType.code.toString(),
                    buttonResId = StringResourceIds.action_2,
                )

            is UpgradeError.Transient ->
                DialogSpec(
                    contentResId = StringResourceIds.settings_firmware_78,
                    buttonResId = StringResourceIds.action_29,
                )

            is UpgradeError.Rejected ->
                DialogSpec(
                    contentResId = StringResourceIds.errorcode_63,
                    contentArg = errorType.code.toString(),
                    buttonResId = StringResourceIds.action_2,
                )

            is UpgradeError.Failure ->
                DialogSpec(
                    contentResId = StringResourceIds.errorcode_61,
                    contentArg = errorType.code.toString(),
                    buttonResId = StringResourceIds.action_2,
                )

            // Connection and Message share content and button; only Message supplies a
            // contentArg.
            UpgradeError.Connection ->
                DialogSpec(
                    contentResId = StringResourceIds.settings_firmware_47,
                    buttonResId = StringResourceIds.action_5,
                )

            is UpgradeError.Message ->
                DialogSpec(
                    contentResId = StringResourceIds.settings_firmware_47,
                    contentArg = errorType.message,
                    buttonResId = StringResourceIds.action_5,
                )

            // Corrupt is the only error whose spec sets a title image, with an explicit null
            // title, and its button is settings_my_device_24, the same one PromptRestartNow uses.
            UpgradeError.Corrupt ->
                DialogSpec(
                    contentResId = StringResourceIds.errorcode_110,
                    buttonResId = StringResourceIds.settings_my_device_24,
                    titleResId = null,
                    titleImageResId = DrawableIds.img_firmware_update_instruction,
                )

            // StorageFull and LogRequired build identical specs, so only actionForError tells them
            // apart: CleanStorage or Dismiss versus UploadLog.
            UpgradeError.StorageFull ->
                DialogSpec(
                    contentResId = StringResourceIds.settings_firmware_87,
                    buttonResId = StringResourceIds.action_5,
                )

            UpgradeError.LogRequired ->
                DialogSpec(
                    contentResId = StringResourceIds.settings_firmware_87,
                    buttonResId = StringResourceIds.action_5,
                )

            else ->
                DialogSpec(
                    contentResId = errorType.messageResId,
                    buttonResId = StringResourceIds.action_2,
                )
        }
    }

    /**
     * canCleanStorage defaults to false, so a caller that omits it gets Dismiss for StorageFull
     * rather than CleanStorage.
     */
    fun actionForError(
        errorType: UpgradeError,
        downloadCompleted: Boolean,
        canCleanStorage: Boolean = false,
    ): DialogAction {
        return when (errorType) {
            is UpgradeError.Transient -> {
                // A Transient error with downloadCompleted true returns to the download step and
                // with false to the disconnect step; Connection returns to the disconnect step
                // whatever downloadCompleted is.
                if (downloadCompleted) {
                    DialogAction.ReturnToDownload
                } else {
                    DialogAction.ReturnToDisconnect
                }
            }
            UpgradeError.Connection -> DialogAction.ReturnToDisconnect
            // Corrupt and RestartRequired both lead to a restart and exit.
            UpgradeError.Corrupt -> DialogAction.RestartAndExit
            UpgradeError.RestartRequired -> DialogAction.RestartAndExit
            UpgradeError.LowBattery -> DialogAction.ChargeDevice
            UpgradeError.LogRequired -> DialogAction.UploadLog
            UpgradeError.StorageFull -> if (canCleanStorage) DialogAction.CleanStorage else DialogAction.Dismiss
            else -> DialogAction.Dismiss
        }
    }

    /**
     * Returns null only when recoveryAction has no branch here and fallbackError is null, so
     * callers must handle a missing dialog; every listed action yields a spec even without a
     * fallbackError.
     */
    fun specForDecision(decision: UpgradeErrorMapper.MultiDecision): DialogSpec? {
        return when (decision.recoveryAction) {
            // PromptRedownload and PromptVerifyRedownload share content settings_firmware_84 but
            // differ in title and button.
            RecoveryAction.PromptRedownload ->
                DialogSpec(
                    contentResId = StringResourceIds.settings_firmware_84,
                    titleResId = StringResourceIds.settings_firmware_86,
                    buttonResId = StringResourceIds.action_29,
                )
            RecoveryAction.ChargingGuide ->
                DialogSpec(
                    contentResId = StringResourceIds.settings_firmware_99,
                    titleResId = StringResourceIds.settings_firmware_98,
                    buttonResId = StringResourceIds.action_29,
                )
            RecoveryAction.PromptRestartNow ->
                DialogSpec(
                    contentResId = StringResourceIds.settings_firmware_100,
                    titleResId = StringResourceIds.settings_firmware_86,
                    buttonResId = StringResourceIds.settings_my_device_24,
                )
            RecoveryAction.PromptUploadLog ->
                DialogSpec(
                    contentResId = StringResourceIds.settings_firmware_101,
                    titleResId = StringResourceIds.settings_firmware_86,
                    buttonResId = StringResourceIds.settings_firmware_94,
                )
            // The content is settings_firmware_104 only when fallbackError is exactly
            // UpgradeError.Connection, and settings_firmware_103 for any other error or for null.
            RecoveryAction.PromptCheckConnection ->
                DialogSpec(
                    contentResId = if (decision.fallbackError == UpgradeError.Connection) {
                        StringResourceIds.settings_firmware_104
                    } else {
                        StringResourceIds.settings_firmware_103
                    },
                    titleResId = StringResourceIds.settings_firmware_102,
                    buttonResId = StringResourceIds.action_29,
                )
            RecoveryAction.PromptVerifyRedownload ->
                DialogSpec(
                    contentResId = StringResourceIds.settings_firmware_84,
                    titleResId = StringResourceIds.settings_firmware_83,
                    buttonResId = StringResourceIds.settings_firmware_85,
                )
            RecoveryAction.PromptRestartAndWait ->
                DialogSpec(
                    contentResId = StringResourceIds.settings_firmware_88,
                    titleResId = StringResourceIds.settings_firmware_86,
                    buttonResId = StringResourceIds.action_29,
                )
            else -> decision.fallbackError?.let(::specForError)
        }
    }
}
