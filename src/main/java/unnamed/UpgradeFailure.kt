package unnamed

/** Why a multi-device upgrade round failed. */
sealed class UpgradeFailure {
    /** No specific cause is known. */
    object General : UpgradeFailure()

    /** The phone could not reach the cloud or download server. */
    object Network : UpgradeFailure()

    /** The device is not connected, or another device is. */
    object DeviceConnection : UpgradeFailure()

    /** The downloaded file does not match its checksum. */
    object Md5Mismatch : UpgradeFailure()

    /** The device replied, but the result of the upgrade could not be confirmed. */
    object UnverifiedResult : UpgradeFailure()

    /** The cloud refused the plan request with a business [code]. */
    data class Business(val code: Int) : UpgradeFailure()
}
