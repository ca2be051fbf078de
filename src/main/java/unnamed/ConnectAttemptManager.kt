package unnamed

/**
 * Numbers the attempts of the device-connect flow. An attempt is current until a newer one starts
 * or [reset] runs, and running (its Bluetooth phase) until [finish]. Every check and block runs
 * under the lock of the Wi-Fi request queue, which is re-entrant, so blocks may call back in.
 */
class ConnectAttemptManager(private val lock: RequestQueue) {
    private var lastId = 0L
    private var current: Long? = null
    private var running = false
    private var request: RequestQueue.Request2? = null

    fun start(): Long = lock.execute {
        request?.cancel()
        request = null
        val id = ++lastId
        current = id
        running = true
        id
    }

    fun reset() {
        lock.execute {
            request?.cancel()
            request = null
            current = null
            running = false
        }
    }

    fun currentId(): Long? = lock.execute { current }

    fun isCurrent(id: Long?): Boolean = lock.execute { id != null && id == current }

    fun isRunning(id: Long?): Boolean = lock.execute { id != null && id == current && running }

    /** Ends the Bluetooth phase of [id]; the attempt stays current. */
    fun finish(id: Long?) {
        lock.execute { if (id != null && id == current) running = false }
    }

    fun runIfCurrent(id: Long?, block: () -> Unit): Boolean = lock.execute {
        if (isCurrent(id)) {
            block()
            true
        } else {
            false
        }
    }

    fun runIfRunning(id: Long?, block: () -> Unit): Boolean = lock.execute {
        if (isRunning(id)) {
            block()
            true
        } else {
            false
        }
    }

    /** A new Wi-Fi connect request for [id], replacing the one it held; null when [id] is not current. */
    fun networkRequest(id: Long): RequestQueue.Request2? = lock.execute {
        if (!isCurrent(id)) return@execute null
        request?.cancel()
        lock.newRequest().also { request = it }
    }

    /** Ends [request] and runs [onTimeout] when it is still waiting for the current attempt [id]. */
    fun onNetworkTimeout(id: Long, request: RequestQueue.Request2, onTimeout: () -> Unit) {
        lock.execute {
            if (isCurrent(id) && request.isActive()) {
                request.abort()
                onTimeout()
            }
        }
    }
}
