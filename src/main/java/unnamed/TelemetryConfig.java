/*
 * Mutable holder of the telemetry settings for one operation. The provider, span kind, attributes
 * and trace context start from library defaults, while the span and operation names start null.
 * Setters exist for the attributes, trace context, provider and operation name; of these, only the
 * operation name setter accepts null.
 */
package unnamed;

import aws.smithy.kotlin.runtime.collections.Attributes;
import aws.smithy.kotlin.runtime.telemetry.TelemetryProvider;

import kotlin.jvm.internal.Intrinsics;

public final class TelemetryConfig {
    public String spanName;
    public String operationName;
    public TelemetryProvider telemetryProvider = TelemetryProvider.a_4.a();
    /**
     * Starts as CLIENT; with no setter, it changes only through the public field.
     */
    public HostRole spanKind = HostRole.CLIENT;
    public Attributes attributes = AttributeSetter.b();
    public TelemetryContext traceContext = TelemetryContext.o.a();

    public final Attributes getAttributes() {
        return this.attributes;
    }

    public final TelemetryContext getTraceContext() {
        return this.traceContext;
    }

    public final TelemetryProvider getTelemetryProvider() {
        return this.telemetryProvider;
    }

    public final String getOperationName() {
        return this.operationName;
    }

    public final HostRole getSpanKind() {
        return this.spanKind;
    }

    public final String getSpanName() {
        return this.spanName;
    }

    public final void setAttributes(Attributes attributes) {
        Intrinsics.checkNotNullParameter(attributes, "<set-?>");
        this.attributes = attributes;
    }

    public final void setTraceContext(TelemetryContext traceContext) {
        Intrinsics.checkNotNullParameter(traceContext, "<set-?>");
        this.traceContext = traceContext;
    }

    public final void setTelemetryProvider(TelemetryProvider telemetryProvider) {
        Intrinsics.checkNotNullParameter(telemetryProvider, "<set-?>");
        this.telemetryProvider = telemetryProvider;
    }

    /**
     * Unlike the other setters, this one performs no null check.
     */
    public final void setOperationName(String str) {
        this.operationName = str;
    }
}
