/*
 * Wraps a yi0 receiver as a three-argument function. Invoking it forwards the throwable, the lf1
 * value and the coroutine context to onCancellationChannelResultImplDoNotCall.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class OnCancellationResultAdapter<E>(receiver: yi0<E>) :
    qu3(
        3,
        receiver,
        yi0::class.java,
        "onCancellationChannelResultImplDoNotCall",
        "onCancellationChannelResultImplDoNotCall-5_sEAP8(Ljava/lang/Throwable;Ljava/lang/Object;Lkotlin/coroutines/CoroutineContext;)V",
        0
    ),
    Function3<Throwable?, lf1<*>, CoroutineContext, Unit> {
    /**
     * The receiver and the lf1 argument are cast to Any-typed forms so the call type-checks. These
     * generic casts are unchecked at runtime.
     */
    override fun invoke(
        p1: Throwable?,
        p2: lf1<*>,
        p3: CoroutineContext
    ) =
        (this.receiver as yi0<Any>).onCancellationChannelResultImplDoNotCall(
            p1,
            p2 as lf1<Any>,
            p3
        )
}
