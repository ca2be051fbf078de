/*
 * Single object that exposes yi0.registerSelectForReceive as a Function3. The first argument picks
 * the yi0 to call, and the SelectInstance and the third value are handed over unchanged.
 */
package unnamed

import kotlinx.coroutines.selects.SelectInstance

object RegisterSelectReceiveAdapter : qu3(
    3,
    yi0::class.java,
    "registerSelectForReceive",
    "registerSelectForReceive(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
    0
), Function3<yi0<*>, SelectInstance<*>, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: yi0<*>,
        p2: SelectInstance<*>,
        p3: Any?
    ) = (p1 as yi0<Any?>).registerSelectForReceive(p2, p3)
}
