/*
 * Base collection whose subclasses must supply size themselves.
 */
package unnamed

import java.util.AbstractCollection

internal abstract class AbstractSizedCollection<E> : AbstractCollection<E>(), MutableCollection<E> {
    abstract override val size: Int
}
