/*
 * Wraps a yi0 receiver as a three-argument function. Invoking it forwards the throwable, element
 * and coroutine context unchanged to onCancellationImplDoNotCall. The qu3 constructor gets the
 * arity, receiver, class, method name and JVM signature.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class OnCancellationAdapter<E>(receiver: yi0<E>) :
    qu3(
        3,
        receiver,
        yi0::class.java,
        "onCancellationImplDoNotCall",
        "onCancellationImplDoNotCall(Ljava/lang/Throwable;Ljava/lang/Object;Lkotlin/coroutines/CoroutineContext;)V",
        0
    ),
    Function3<Throwable?, E, CoroutineContext, Unit> {
    override fun invoke(p1: Throwable?, p2: E, p3: CoroutineContext) =
        (this.receiver as yi0<E>).onCancellationImplDoNotCall(p1, p2, p3)
}
