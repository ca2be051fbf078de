/*
 * Wraps a client so finishSessionOnly can be passed as a suspend callable.
 */
package unnamed

/** 对 finishSessionOnly 的挂起函数引用 */
class FinishSessionOnlyRef(private val receiver: StreamingTtsClient) {
    suspend fun callFinishSessionOnly() {
        receiver.finishSessionOnly()
    }
}
