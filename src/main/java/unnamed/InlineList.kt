/*
 * Wraps a list in one field that stays unboxed: null for no elements, the element itself for one,
 * and an ArrayList for two or more.
 */
package unnamed

import java.util.ArrayList

/**
 * Type-safe abstraction for a list of elements of type [E].
 */
@PublishedApi
@JvmInline
internal value class InlineList<E> @PublishedApi internal constructor(@PublishedApi internal val element: Any? = null) {
    @Suppress("UNCHECKED_CAST")
    operator fun plus(element: E): InlineList<E> {
        return when (val elements = this.element) { // smart cast
            null -> InlineList(element)
            is ArrayList<*> -> {
                (elements as ArrayList<E>).add(element)
                InlineList(elements)
            }
            else -> {
                val arrayList: ArrayList<Any?> = ArrayList(4)
                arrayList.add(elements)
                arrayList.add(element)
                InlineList(arrayList)
            }
        }
    }
}
