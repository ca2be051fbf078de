package unnamed

/** Shortens secrets and hosts for logs. */
object LogMasker {
    /** Keeps the first and last 4 characters of a key longer than 8. */
    fun maskKey(key: String?): String = when {
        key.isNullOrEmpty() -> "<empty>"
        key.length <= 8 -> "***"
        else -> key.take(4) + "***" + key.takeLast(4)
    }

    /** Keeps the scheme and host; drops any path or query. */
    fun maskEndpoint(endpoint: String): String {
        val scheme = endpoint.substringBefore("://", "")
        val host = endpoint.substringAfter("://").substringBefore('/').substringBefore('?')
        return if (scheme.isEmpty()) host else "$scheme://$host"
    }
}
