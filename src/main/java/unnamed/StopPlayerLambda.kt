/*
 * Switches to the main dispatcher, then runs StopPlayerJob's generation-checked end of streaming
 * mode.
 */
package unnamed

import kotlinx.coroutines.withContext

/** 切到主线程结束当前流式播放 */
class StopPlayerLambda(
    private val epoch: Long,
    private val cloud: CloudTtsAssistant) {
    suspend operator fun invoke() =
        withContext(AppDispatchers.mainDispatcher) {
            StopPlayerJob(epoch, cloud).run()
        }
}
