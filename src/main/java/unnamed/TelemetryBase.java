/*
 * Gives subclasses a TelemetryProvider whose meter, tracer, logger and context providers all
 * default to the library's None instances, set once per object. The fields are final, so a
 * subclass can change them only by overriding the getters.
 */
package unnamed;

import aws.smithy.kotlin.runtime.telemetry.TelemetryProvider;
import aws.smithy.kotlin.runtime.telemetry.context.ContextManager;
import aws.smithy.kotlin.runtime.telemetry.logging.LoggerProvider;
import aws.smithy.kotlin.runtime.telemetry.metrics.MeterProvider;
import aws.smithy.kotlin.runtime.telemetry.trace.TracerProvider;

/**
 * A base class implementation of [TelemetryProvider] that contains already-initialized values
 */
public abstract class TelemetryBase implements TelemetryProvider {

    /**
     * Field initializers run before any subclass constructor body, so the getters already return
     * these values inside such a constructor.
     */
    public final MeterProvider meterProvider = MeterProvider.Companion.getNone();

    public final TracerProvider tracerProvider = TracerProvider.Companion.getNone();

    public final LoggerProvider loggerProvider = LoggerProvider.Companion.getNone();

    public final ContextManager contextManager = ContextManager.Companion.getNone();

    @Override
    public MeterProvider getMeterProvider() {
        return meterProvider;
    }

    @Override
    public ContextManager getContextManager() {
        return contextManager;
    }

    @Override
    public LoggerProvider getLoggerProvider() {
        return loggerProvider;
    }

    @Override
    public TracerProvider getTracerProvider() {
        return tracerProvider;
    }
}
