/*
 * Base for monotonic counters: the value-recording method only checks that attributes is non-null,
 * then drops the value and context.
 */
package unnamed;

import aws.smithy.kotlin.runtime.collections.Attributes;
import aws.smithy.kotlin.runtime.telemetry.context.Context;
import aws.smithy.kotlin.runtime.telemetry.metrics.MonotonicCounter;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseCounter implements MonotonicCounter {
    @Override
    public void a(long value, Attributes attributes, Context context) {
        Intrinsics.checkNotNullParameter(attributes, "attributes");
    }
}
