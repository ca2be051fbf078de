/*
 * Adapts a mutable property reference to Accessor, so a reads it and c writes it only while it is
 * still null.
 */
package unnamed

import kotlin.reflect.KMutableProperty1
import kotlinx.datetime.internal.format.Accessor

/**
 * Accessor implementation that works with mutable kotlin properties.
 */
internal class PropertyAccessor<T, V>(
    private val property: KMutableProperty1<T, V?>,
    override val name: String = property.name
) : Accessor<T, V> {

    override fun a(obj: T): V? = property.get(obj)

    /**
     * Returns null when the value was unset (and is now written) or already equal, otherwise
     * returns the differing old value without writing.
     */
    override fun c(obj: T, value: V): V? {
        val oldValue = property.get(obj)
        return if (oldValue == null) {
            property.set(obj, value)
            null
        } else if (oldValue == value) {
            null
        } else {
            oldValue
        }
    }
}
