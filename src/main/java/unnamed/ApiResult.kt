package unnamed

/**
 * The outcome of a device request or notification: a value, or an error (usually a WsRespError).
 * Success and Failure are the same two outcomes under the names some callers use.
 */
abstract class ApiResult {

    /** The request succeeded; [value] is what it returned. */
    data class OutcomeValue(val value: Any?) : ApiResult()

    /** The request failed; [value] tells why. */
    data class OutcomeError(val value: Any?) : ApiResult() {
        val error: Any?
            get() = value
    }

    data class Success(val value: Any?) : ApiResult()

    data class Failure(val error: Any?) : ApiResult() {
        val value: Any?
            get() = error
    }

    val isSuccess: Boolean
        get() = this is OutcomeValue || this is Success
}
