package unnamed

/**
 * The outcome of a device request as the photography screens receive it: the data on success,
 * or the error (usually a WsRespError). Error and Failure are both failures; callers use either.
 */
abstract class ResultWrapper<out T> {

    data class Success<out T>(val data: T) : ResultWrapper<T>()

    data class Error<out T>(val error: Any?) : ResultWrapper<T>()

    data class Failure<out T>(val error: Any?) : ResultWrapper<T>()

    val isSuccess: Boolean
        get() = this is Success
}
