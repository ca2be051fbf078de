/*
 * Fills in omitted arguments for record and then forwards to a. Bit 2 of the mask substitutes
 * empty attributes and bit 4 substitutes a null context; for example, mask 6 replaces both.
 */
package unnamed;

import aws.smithy.kotlin.runtime.collections.Attributes;
import aws.smithy.kotlin.runtime.telemetry.context.Context;
import aws.smithy.kotlin.runtime.telemetry.metrics.AsyncMeasurement;

public abstract class MeasurementRecorder {
    public static void record$default(AsyncMeasurement asyncMeasurement, Number number, Attributes attributes, Context context, int i, Object obj) {
        /**
         * A non-null last argument marks a super call, which this bridge rejects.
         */
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: record");
        }
        if ((i & 2) != 0) {
            attributes = AttributeSetter.emptyAttributes();
        }
        if ((i & 4) != 0) {
            context = null;
        }
        asyncMeasurement.a(number, attributes, context);
    }
}
