/*
 * Pairs expiring credentials with a shared request group, by default a new one.
 */
package unnamed

data class S3ExpressCredentialsCacheValue(
    val expiringCredentials: ExpiringCredentials,
    val sfg: SharedRequestGroup = SharedRequestGroup(),
)
