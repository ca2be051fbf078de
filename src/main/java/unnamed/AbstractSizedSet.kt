/*
 * Declares an abstract set on AbstractSet whose subclasses must implement add and size.
 */
package unnamed

import java.util.AbstractSet
import kotlin.IgnorableReturnValue

abstract class AbstractSizedSet<T> : AbstractSet<T>() {
    @IgnorableReturnValue
    abstract override fun add(element: T): Boolean
    abstract override val size: Int
}
