/*
 * Looks up the TelemetryContextElement under its Key in a coroutine context and returns that
 * element's telemetry context, or null when the coroutine context holds no such element.
 */
package unnamed;

import aws.smithy.kotlin.runtime.telemetry.context.Context;

import kotlin.coroutines.CoroutineContext;

public abstract class TelemetryContextExtensions {

    public static final Context toTelemetryContext(CoroutineContext context) {
        TelemetryContextElement element = (TelemetryContextElement)context.get(TelemetryContextElement.Key);
        Context result;
        if (element != null) {
            result = element.getTelemetryContext();
        } else {
            result = null;
        }

        return result;
    }
}
