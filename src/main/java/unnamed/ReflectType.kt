/*
 * Abstract type description over KTypeBase that pairs a KType with bound types and boolean traits
 * for subclasses to supply.
 */
package unnamed

import kotlin.jvm.internal.KTypeBase
import kotlin.reflect.KType

abstract class ReflectType : KTypeBase {

    abstract val kType: KType

    abstract val upperBound: ReflectType
    abstract val lowerBound: ReflectType

    abstract val isMutable: Boolean
    abstract val isNullable: Boolean

    abstract val isPrimitive: Boolean
}
