/*
 * Carries a telemetry Context across coroutine thread switches: each time the coroutine runs on a
 * thread the context is made current, and the returned Scope is closed when it leaves that thread.
 */
package unnamed

import aws.smithy.kotlin.runtime.telemetry.context.Context
import aws.smithy.kotlin.runtime.telemetry.context.Scope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class TelemetryContextElement(
    val telemetryContext: Context,
) : ThreadContextElement<Scope>, AbstractCoroutineContextElement(Key) {

    /**
     * The companion is the key, so context[TelemetryContextElement] finds this element.
     */
    companion object Key : CoroutineContext.Key<TelemetryContextElement>

    override fun updateThreadContext(context: CoroutineContext): Scope = telemetryContext.makeCurrent()
    override fun restoreThreadContext(context: CoroutineContext, oldState: Scope) {
        oldState.close()
    }
}
