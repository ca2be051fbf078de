package unnamed

import com.belrorel.dwarflab.net.http.CompatHttpException

/**
 * Reads credential problems out of upload errors: the app's sign-in (HTTP 401 from the token
 * request) and the bucket's answers (S3 error codes in the message of the error or its causes).
 */
object CredentialErrors {
    private val expiredCodes = listOf("ExpiredToken", "TokenRefreshRequired", "RequestTimeTooSkewed")
    private val deniedCodes = listOf("AccessDenied", "InvalidAccessKeyId", "SignatureDoesNotMatch", "InvalidToken")

    /** The app's sign-in is no longer accepted, so a new bucket token cannot be had. */
    fun isAuthExpired(error: Throwable): Boolean =
        generateSequence(error) { it.cause }.any { (it as? CompatHttpException)?.errorCode == 401 }

    fun classify(error: Throwable): CredentialErrorKind {
        val text = generateSequence(error) { it.cause }.joinToString(" ") { "${it.javaClass.simpleName} ${it.message}" }
        return when {
            expiredCodes.any { text.contains(it, ignoreCase = true) } -> CredentialErrorKind.EXPIRED
            deniedCodes.any { text.contains(it, ignoreCase = true) } -> CredentialErrorKind.ACCESS_DENIED
            else -> CredentialErrorKind.OTHER
        }
    }
}
