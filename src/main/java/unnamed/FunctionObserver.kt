/*
 * Adapts a Kotlin function to a LiveData Observer, passing each changed value straight to it.
 */
package unnamed

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Equality follows the wrapped function and matches any Observer that is also a
        // FunctionAdapter; hashCode uses the same function to stay consistent.
        if (other !is Observer<*> || other !is FunctionAdapter) return false

        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
