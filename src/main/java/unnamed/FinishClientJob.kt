/*
 * Suspends until the given client's finishConnectionAndCloseIfFailed call returns.
 */
package unnamed

/** 在后台结束流式客户端 */
class FinishClientJob(
    private val client: StreamingTtsClient) {
    suspend fun run() {
        client.finishConnectionAndCloseIfFailed()
    }
}
