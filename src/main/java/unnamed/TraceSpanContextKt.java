/*
 * Reads the TraceSpan from a coroutine context's TraceContextElement, returning null when the
 * context has no such element.
 */
package unnamed;

import aws.smithy.kotlin.runtime.telemetry.trace.TraceSpan;

import kotlin.coroutines.CoroutineContext;

public abstract class TraceSpanContextKt {
   public static final TraceSpan getTraceSpan(CoroutineContext coroutineContext) {
      TraceContextElement element = (TraceContextElement)coroutineContext.get(TraceContextElement.KEY);
      return element != null ? element.getSpan() : null;
   }
}
