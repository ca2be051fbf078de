/*
 * Wraps an SLF4J Logger and hands out a log record builder for each requested level.
 */
package unnamed;

import aws.smithy.kotlin.runtime.telemetry.logging.LogRecordBuilder;

import org.slf4j.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class Slf4jTelemetryProvider extends BaseSlf4jLogger {
    public Slf4jTelemetryProvider(Logger logger) {
        super(logger);
        Intrinsics.checkNotNullParameter(logger, "logger");
    }

    @Override
    public LogRecordBuilder e(LogLevel2 level) {
        Intrinsics.checkNotNullParameter(level, "level");
        // When a(level) is false, the shared DisabledLogRecordBuilder is returned instead of a new
        // MdcLogRecordBuilder bound to this logger and level.
        return a(level) ? new MdcLogRecordBuilder(this, level) : DisabledLogRecordBuilder.instance();
    }

}
