package unnamed

import com.belrorel.dwarflab.ui.activity.main.AppVersionCheckCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Asks the cloud at start whether a newer app version is out; a newer one reaches
 * AppViewModel.upgradeInfoLive, which MainActivity turns into the update prompt. Before the user
 * agreed to the policies the request waits, and goes out once consent is given.
 */
object UpgradeChecker {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var waitingForConsent = false

    fun check() {
        if (!DeviceSettings.isServiceAgreementAgreed) {
            waitingForConsent = true
            return
        }
        waitingForConsent = false
        scope.launch { AppVersionCheckCoroutine().run() }
    }

    /** Consent is given: a check that waited for it runs now. */
    fun onConsent() {
        if (waitingForConsent) check()
    }
}
