package unnamed

/**
 * Tracks a connection attempt to an address the user typed (manual IP), so MyWsManager can tell
 * the attempt's socket from stale ones and keep automatic reconnects from overriding it.
 * Addresses are compared without their scheme: OkHttp reports a ws:// request under http://.
 * Callers synchronize.
 */
class ManualIpTracker {
    private var generation: Long? = null
    private var address: String? = null

    /** An attempt has started and not yet opened. */
    private var pending = false

    /** The manual socket was stopped and its caller has not started the next one. */
    private var closed = false

    fun start(generation: Long, url: String) {
        this.generation = generation
        address = addressOf(url)
        pending = true
        closed = false
    }

    /**
     * Whether an opened socket may become the connection. One opened by an attempt (non-null
     * generation) must match the attempt being tracked, which then counts as connected; one opened
     * by an automatic connect (null) only while no manual attempt is pending or stopped.
     */
    fun accept(generation: Long?, url: String?): Boolean {
        if (generation == null) return allowsAutoConnect()
        if (generation != this.generation || addressOf(url) != address) return false
        pending = false
        closed = false
        return true
    }

    fun allowsAutoConnect(): Boolean = !pending && !closed

    /** The manual socket is stopped; nothing reconnects until its caller starts it again. */
    fun reset() {
        pending = false
        closed = true
    }

    fun clear() {
        generation = null
        address = null
        pending = false
        closed = false
    }

    private fun addressOf(url: String?): String? = url?.substringAfter("://")
}
