/*
 * Gives Histogram implementations a method a that fails on a null value or null attributes,
 * accepts a null ctx and stores nothing. Being abstract, it is used only through subclasses.
 */
package unnamed;

import aws.smithy.kotlin.runtime.collections.Attributes;
import aws.smithy.kotlin.runtime.telemetry.context.Context;
import aws.smithy.kotlin.runtime.telemetry.metrics.Histogram;
import kotlin.jvm.internal.Intrinsics;

public abstract class ValidatingHistogram implements Histogram {
    // Records nothing; only checks the arguments.
    @Override
    public void a(Number value, Attributes attributes, Context ctx) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(attributes, "attributes");
    }
}
