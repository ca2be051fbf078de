/*
 * Single object that exposes yi0.processResultSelectReceive as a Function3. The first argument
 * selects the yi0, and the other two arguments and the result pass through unchanged.
 */
package unnamed

object ProcessReceiveAdapter : qu3(
    3,
    yi0::class.java,
    "processResultSelectReceive",
    "processResultSelectReceive(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;",
    0
), Function3<yi0<*>, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: yi0<*>, p2: Any?, p3: Any?): Any? =
        (p1 as yi0<Any?>).processResultSelectReceive(p2, p3)
}
