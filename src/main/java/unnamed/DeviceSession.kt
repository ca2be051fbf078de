package unnamed

/**
 * Whether a device session is running: it starts when the device link is really up (the socket is
 * ready) and ends when the device disconnects or shuts down.
 */
object DeviceSession {

    @Volatile
    private var active = false

    fun start() {
        active = true
    }

    fun isActive(): Boolean = active

    fun reset() {
        active = false
    }
}
