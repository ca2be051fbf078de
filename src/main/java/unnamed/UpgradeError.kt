package unnamed

/**
 * What went wrong with a firmware upgrade, as UpgradeErrorMapper reads it from the device's reply code,
 * or as the single-device upgrade reports its update request and version check.
 */
sealed class UpgradeError {
    data class Transient(val code: Int) : UpgradeError()
    data class Code(val code: Int) : UpgradeError()
    data class Rejected(val code: Int) : UpgradeError()
    object Offline : UpgradeError()
    object Corrupt : UpgradeError()
    object Missing : UpgradeError()
    object LowBattery : UpgradeError()
    object ForceRequired : UpgradeError()
    object RestartRequired : UpgradeError()
    object Connection : UpgradeError()
    object UploadFailed : UpgradeError()
    /** The package could not be put on the device over SFTP (older firmware). */
    object SftpFailed : UpgradeError()
    data class Failure(val code: Int) : UpgradeError()
    data class Refused(val code: Int) : UpgradeError()
    object Unsupported : UpgradeError()
    object RequestException : UpgradeError()
    object Unknown : UpgradeError()
    object CheckVersionFailed : UpgradeError()
    data class Message(val message: String) : UpgradeError()
    object StorageFull : UpgradeError()
    object LogRequired : UpgradeError()

    /** The dialog text for an error that UpgradeDialogs gives no spec of its own. */
    val messageResId: Int
        get() = StringResourceIds.settings_firmware_47
}
