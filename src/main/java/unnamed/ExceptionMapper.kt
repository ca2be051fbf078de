/*
 * Returns the evaluator's FetchResult for throwables that are instances of clazz, and null for any
 * other throwable.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.full.safeCast

class ExceptionMapper(
    val clazz: KClass<Throwable>,
    val evaluator: (Throwable) -> FetchResult?,
) {
    fun mapException(ex: Throwable): FetchResult? = clazz.safeCast(ex)?.let { evaluator(it) }

    companion object
}
