package unnamed

import com.belrorel.dwarflab.ui.activity.main.AppVersionCheckCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Asks the cloud at start whether a newer app version is out; a newer one reaches
 * AppViewModel.upgradeInfoLive, which MainActivity turns into the update prompt.
 */
object UpgradeChecker {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun check() {
        scope.launch { AppVersionCheckCoroutine().run() }
    }
}
