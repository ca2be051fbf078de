package unnamed

import java.io.IOException
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/**
 * 在限定時間內等待某個 suspension 的結果。
 *
 * @param timeoutMillis 允許等待的毫秒數。
 * @param awaitResult 要等待的 suspension。
 * @return `true` 表示 [awaitResult] 回傳 `true`；其他結果或發生非取消例外時為 `false`。
 * @throws CancellationException 取消例外會重新拋出，不會被吞掉。
 */
suspend inline fun awaitWithTimeout(
    timeoutMillis: Long,
    crossinline awaitResult: suspend () -> Boolean,
): Boolean {
    // CancellationException is caught first because it is also an Exception; the general catch
    // below would otherwise swallow it.
    return try {
        val completed = withTimeoutOrNull<Boolean>(timeoutMillis) {
            awaitResult()
        }
        // Any result other than true counts as false, including a null result.
        completed == true
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        false
    }
}

/**
 * 依序執行 TTS session 的各個步驟。
 *
 * @param startSession 第一步，回傳 `true` 才會繼續。
 * @param connectSession 第二步，回傳 `true` 才會繼續。
 * @param finishSession 最後的收尾動作。
 * @throws IOException 若前兩個步驟之一回傳 `false`。
 */
suspend inline fun runTtsSession(
    startSession: suspend () -> Boolean,
    connectSession: suspend () -> Boolean,
    finishSession: suspend () -> Unit,
) {
    // Steps run strictly in order; finishSession is never reached if either earlier step returns
    // false.
    if (!startSession()) {
        throw IOException("TTS session did not finish")
    }
    if (!connectSession()) {
        throw IOException("TTS connection did not finish")
    }
    finishSession()
}

/**
 * 執行 [block]，並依 [runOnce] 決定何時呼叫 [onDone]。
 *
 * @param runOnce `true` 時只在 [block] 失敗後呼叫 [onDone]；`false` 時一律呼叫。
 * @param onDone 清除動作。
 * @return [block] 的結果。
 */
suspend inline fun <T> runExclusive(
    runOnce: Boolean,
    onDone: () -> Unit,
    crossinline block: suspend () -> T,
): T {
    // This flag is set only after block returns, so a thrown exception leaves it false and always
    // triggers onDone.
    var succeeded = false
    return try {
        block().also {
            succeeded = true
        }
    } finally {
        if (!succeeded || !runOnce) {
            onDone()
        }
    }
}
