/*
 * Runs an upload task inside a child coroutine scope, so enqueue suspends until that work
 * completes.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

object LogUploadQueue {
    suspend fun enqueue(task: UploadTask, params: LogUploadParams) {
        coroutineScope { runTask(task, params) }
    }

    private suspend fun runTask(task: UploadTask, params: LogUploadParams) {
    }
}
