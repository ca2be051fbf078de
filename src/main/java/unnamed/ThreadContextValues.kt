package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

val noThreadElements = SentinelValue("NO_THREAD_ELEMENTS")

/**
 * Updates the thread context of every [ThreadContextElement] in this [CoroutineContext] and returns the old state:
 * [noThreadElements] if there are none, the old value of the single element, or a [ThreadContextStore]
 * holding the old values of several elements.
 */
fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    // A non-null oldState is a count or element from an earlier countThreadElements() call, which
    // saves folding the context again.
    val countOrElement = oldState ?: countThreadElements()
    return when {
        // No elements means nothing to update; restoreThreadContext treats this sentinel as a
        // no-op.
        countOrElement == 0 -> noThreadElements
        // An Int here is at least 2, so each old value is kept in a store.
        countOrElement is Int -> fold(ThreadContextStore(this, countOrElement), saveOp)
        else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(this)
    }
}

/**
 * Restores the thread context values recorded by [updateThreadContext].
 */
fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    when (oldState) {
        noThreadElements -> {}
        is ThreadContextStore -> oldState.restore(this)
        else -> {
            // With one element, oldState is its old value, so the element is found again by
            // folding.
            @Suppress("UNCHECKED_CAST")
            val element = fold(null, findElementOp) as ThreadContextElement<Any?>
            element.restoreThreadContext(this, oldState)
        }
    }
}

/**
 * Returns 0 if this [CoroutineContext] has no [ThreadContextElement]s, the element itself if it has exactly one,
 * or the number of such elements otherwise.
 */
fun CoroutineContext.countThreadElements(): Any =
    fold(0, countOp)

@PublishedApi
internal val countOp: (Any?, CoroutineContext.Element) -> Any = { countOrElement, element ->
    when {
        // Zero becomes the element itself; a second element becomes 2, and each further one adds
        // 1, so three elements yield 3.
        element is ThreadContextElement<*> -> {
            val count = if (countOrElement is Int) countOrElement else 1
            if (count == 0) element
            else count + 1
        }
        else -> countOrElement
    }
}

@PublishedApi
internal val findElementOp: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    { element, context_element ->
        element ?: if (context_element is ThreadContextElement<*>) context_element else null
    }

@PublishedApi
internal val saveOp: (ThreadContextStore, CoroutineContext.Element) -> ThreadContextStore =
    { store, contextElement ->
        if (contextElement is ThreadContextElement<*>) {
            store.save(
                contextElement as ThreadContextElement<Any?>,
                contextElement.updateThreadContext(store.context)
            )
        }
        store
    }
