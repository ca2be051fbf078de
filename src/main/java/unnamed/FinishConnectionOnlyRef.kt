/*
 * Wraps a client so finishConnectionOnly can be passed as a suspend callable.
 */
package unnamed

/** 对 finishConnectionOnly 的挂起函数引用 */
class FinishConnectionOnlyRef(private val receiver: StreamingTtsClient) {
    suspend fun callFinishConnectionOnly() {
        receiver.finishConnectionOnly()
    }
}
