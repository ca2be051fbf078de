/*
 * Makes a name string a coroutine context element under the shared KEY, so a context can look it
 * up. Equality, hash and text all depend only on the name.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineName(val name: String) : AbstractCoroutineContextElement(KEY) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CoroutineName) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "CoroutineName($name)"
    }

    class Key2 : CoroutineContext.Key<CoroutineName>

    companion object {
        /**
         * There is only one KEY instance, so every CoroutineName uses the same key, and adding one
         * to a context replaces any earlier one.
         */
        val KEY = Key2()
    }
}
