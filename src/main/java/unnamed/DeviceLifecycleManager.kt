package unnamed

import com.belrorel.dwarflab.net.websocket.MyWsManager

/**
 * Follows the device session through the app's life: the link becoming ready starts it, the
 * device's power-off notice ends it and closes the link (the device is gone, so no reconnect is
 * tried), and the app going to the background and back is noted for it.
 */
object DeviceLifecycleManager {

    private const val TAG = "DeviceLifecycleManager"

    @Volatile
    var isInForeground = true
        private set

    fun onConnected() {
        DeviceSession.start()
        AppLog.i(TAG, "device session started")
    }

    fun onShutdown() {
        AppLog.i(TAG, "device shuts down, session ends")
        DeviceSession.reset()
        MyWsManager.getInstance()?.disconnect(false)
    }

    fun onEnterBackground() {
        isInForeground = false
        AppLog.i(TAG, "app in background, session active:${DeviceSession.isActive()}")
    }

    fun onEnterForeground() {
        isInForeground = true
        AppLog.i(TAG, "app in foreground, session active:${DeviceSession.isActive()}")
    }
}
