package unnamed

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs [request] in [scope] once for each tick of this Observable, one at a time, and emits its
 * result; a failed request ends the stream with its error.
 */
fun <T : Any> Observable<Long>.exceptionAutoTryRxNext(scope: CoroutineScope, request: suspend () -> T): Observable<T> =
    concatMap {
        Observable.create<T> { emitter ->
            val job = scope.launch {
                try {
                    emitter.onNext(request())
                    emitter.onComplete()
                } catch (e: Throwable) {
                    emitter.tryOnError(e)
                }
            }
            emitter.setCancellable { job.cancel() }
        }
    }
