package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/** Subscribes with an item callback; an error is only logged (callers handle it upstream with doOnError). */
object ResponseSubscriber {
    fun <T : Any> subscribe(source: Observable<T>, onNext: (T) -> Unit): Disposable =
        source.subscribe(onNext) { AppLog.log("ResponseSubscriber", "error: $it") }
}
