package unnamed

/**
 * When the single-device upgrade deletes its downloaded firmware package: after a success, or
 * after a failure that blames the package itself; other failures keep it for the retry.
 */
object FirmwareCleanupPolicy {
    fun shouldCleanup(success: Boolean, error: UpgradeError?): Boolean =
        success || error == UpgradeError.Corrupt
}
