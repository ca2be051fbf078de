/*
 * Gives keyed and indexed access to values held in a subclass's ValueMap. Subclasses supply the
 * schema, the store and the write path. Iteration, emptiness and Slot reads all go through
 * getStore.
 */
package unnamed

import kotlin.reflect.KClass

abstract class ValueStore : Iterable<Any?> {
    abstract fun getSchema(): Schema

    abstract fun getStore(): ValueMap

    abstract fun putValue(key: String, value: Any?)

    abstract class Slot(val index: Int) {
        // The value is read by position in the store, not by key.
        fun getValue(thisRef: ValueStore): Any? {
            return thisRef.getStore().get(index)
        }
    }

    fun isEmpty(): Boolean {
        return getStore().size == 0
    }

    override fun iterator(): Iterator<Any?> {
        return getStore().iterator()
    }

    // Stores the value under the qualified name of the given class
    fun setTypedValue(tClass: KClass<*>, value: Any) {
        // qualifiedName is null for local and anonymous classes, so the !! throws for them.
        val key = tClass.qualifiedName!!
        putValue(key, value)
    }
}
