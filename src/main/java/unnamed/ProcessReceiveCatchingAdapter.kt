/*
 * Single object that exposes yi0.processResultSelectReceiveCatching as a Function3. The first
 * argument selects the yi0 to call, and the other two arguments and the result pass through
 * unchanged.
 */
package unnamed

object ProcessReceiveCatchingAdapter : qu3(
    3,
    yi0::class.java,
    "processResultSelectReceiveCatching",
    "processResultSelectReceiveCatching(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;",
    0
), Function3<yi0<*>, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: yi0<*>, p2: Any?, p3: Any?): Any? =
        (p1 as yi0<Any?>).processResultSelectReceiveCatching(p2, p3)
}
