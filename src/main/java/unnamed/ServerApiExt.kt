package unnamed

import com.belrorel.dwarflab.net.NetApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/** The cloud API, on the network cloud requests are bound to now. */
fun serverApi(): NetApi = HttpClient.create(NetApi::class.java)

/** Emits true once the cloud server answers its server-info request; fails when it cannot. */
fun NetApi.checkConnection(): Observable<Boolean> =
    Observable.fromCallable {
        runBlocking { getServerInfo() }
        true
    }.subscribeOn(Schedulers.io())

/**
 * Subscribes for the values only. A failure is left to the chain's own doOnError, so here it is
 * only logged.
 */
fun <T : Any> Observable<T>.subscribeNext(onNext: (T) -> Unit): Disposable =
    subscribe({ onNext(it) }, { AppLog.d("Rx", "subscribeNext error: ${it.message}") })

/** As [subscribeNext], with the subscription added to [container] so it can be cancelled. */
fun <T : Any> Observable<T>.subscribeIn(container: CompositeDisposable, onNext: (T) -> Unit) {
    container.add(subscribeNext(onNext))
}
