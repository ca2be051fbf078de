package unnamed

import com.belrorel.dwarflab.data.bean.ws.WsRespError

/**
 * The typed outcome of a device reply or notification carried by a [WsAction]: the parsed value,
 * or the [WsRespError] that tells why there is none. It is read from an [ApiResult] by [of].
 */
sealed class NetResult<out T> {
    data class Success<out T>(val value: T) : NetResult<T>()
    data class Failure(val value: WsRespError) : NetResult<Nothing>()

    fun <R> map(transform: (T) -> R): NetResult<R> = when (this) {
        is Success -> Success(transform(value))
        is Failure -> this
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> of(result: ApiResult): NetResult<T> = when (result) {
            is ApiResult.OutcomeValue -> Success(result.value as T)
            is ApiResult.Success -> Success(result.value as T)
            is ApiResult.OutcomeError -> Failure(result.error as? WsRespError ?: WsRespError.ParseDataFailed)
            is ApiResult.Failure -> Failure(result.error as? WsRespError ?: WsRespError.ParseDataFailed)
            else -> Failure(WsRespError.ParseDataFailed)
        }
    }
}
