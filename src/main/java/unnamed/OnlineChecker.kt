package unnamed

import android.os.Handler
import android.os.Looper
import com.belrorel.lib_base.BaseApp
import java.util.concurrent.Executors

/**
 * Whether the phone's Wi-Fi reaches the internet (a device's own access point does not), as the
 * system has validated it. The answer is given on the main thread.
 */
object OnlineChecker {

    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun check(callback: (Boolean) -> Unit) {
        executor.execute {
            val online = try {
                NetworkChecker.isWifiAvailable(BaseApp.appContext)
            } catch (e: Exception) {
                AppLog.w("OnlineChecker", "check failed: ${e.message}")
                false
            }
            mainHandler.post { callback(online) }
        }
    }
}
