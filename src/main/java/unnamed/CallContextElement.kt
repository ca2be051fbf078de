/*
 * Stores one coroutine context inside another as an element, found under the companion Key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class CallContextElement(val callContext: CoroutineContext) : CoroutineContext.Element {
	override val key: CoroutineContext.Key<*>
		get() = Key

	companion object Key : CoroutineContext.Key<CallContextElement>
}
