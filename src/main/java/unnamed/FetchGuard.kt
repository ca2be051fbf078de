package unnamed

/** Decides whether a firmware version fetch may start. */
object FetchGuard {
    /** Only when no fetch is running and the device's current version is known. */
    fun shouldFetch(isFetching: Boolean, hasVersion: Boolean): Boolean = !isFetching && hasVersion
}
