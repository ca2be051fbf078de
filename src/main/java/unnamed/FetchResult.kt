/*
 * Outcome of a fetch: no retry, exhausted, or retry with a reason.
 */
package unnamed

sealed class FetchResult {
    object NoRetry : FetchResult()
    object Exhausted : FetchResult()
    data class RetryError(val reason: RetryReason) : FetchResult()
}
