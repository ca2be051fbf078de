package unnamed

/**
 * Lets only the latest of several delayed requests run. Each newRequest() makes every id handed
 * out before it stale; an id runs at most once.
 */
class RequestGate {
    private var latest = 0L
    private var completed = 0L

    fun newRequest(): Long {
        latest += 1
        return latest
    }

    fun isCurrent(requestId: Long): Boolean = requestId == latest && requestId != completed

    /** Records the request as done; true when it is still current and allowed to run. */
    fun complete(requestId: Long, allowed: Boolean): Boolean {
        if (!isCurrent(requestId)) return false
        completed = requestId
        return allowed
    }
}
