package unnamed

/**
 * The settings the app starts with, read once when AppViewModel is created: whether the user has
 * agreed to the service terms (before that, only the local parts of the app run).
 */
object StartupConfig {

    @Volatile
    var isAgreementAgreed = false
        private set

    fun load() {
        isAgreementAgreed = DeviceSettings.isServiceAgreementAgreed
        AppLog.i("StartupConfig", "load agreementAgreed:$isAgreementAgreed")
    }
}
