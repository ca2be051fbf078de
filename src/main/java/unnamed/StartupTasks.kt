package unnamed

import com.belrorel.dwarflab.base.App

/**
 * The background work that may only start once the user has agreed to the policies. SplashActivity
 * runs it right after App.initServices().
 */
object StartupTasks {
    fun run() {
        MobileSignalStrengthMonitor.start(App.context)
    }
}
