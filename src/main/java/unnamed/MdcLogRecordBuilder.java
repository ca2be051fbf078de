/*
 * Collects one log record's level, lazy message, optional cause and key-value context, then emit
 * sends it to the Slf4jTelemetryProvider method for that level. Context pairs go into a lazily
 * created map; on emit they are copied into the SLF4J MDC only for the single log call, and the
 * MDC's earlier contents are put back afterwards. setMessage must be called before emit, or emit
 * throws.
 */
package unnamed;

import aws.smithy.kotlin.runtime.telemetry.logging.LogRecordBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.slf4j.MDC;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class MdcLogRecordBuilder implements LogRecordBuilder {
    public final Slf4jTelemetryProvider delegate;
    public final TelemetryLogLevel level;
    public final Lazy lazyContextMap;
    public Function0 message;
    /**
     * Stays null unless setCause is called; a null cause is passed through to the delegate.
     */
    public Throwable cause;

    public MdcLogRecordBuilder(Slf4jTelemetryProvider delegate, TelemetryLogLevel level) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(level, "level");
        this.delegate = delegate;
        this.level = level;
        // The map is allocated on the first getContextMap call, which happens on the first
        // setKeyValuePair or at the latest inside emit.
        this.lazyContextMap = LazyKt.lazy(() -> newContextMap());
    }

    public static final Map newContextMap() {
        return new LinkedHashMap<>();
    }

    @Override
    public void setKeyValuePair(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // Setting the same key twice keeps the last value, and insertion order is kept for the MDC
        // copy.
        getContextMap().put(key, value);
    }

    @Override
    public void setMessage(Function0 message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    public final Map getContextMap() {
        return (Map) this.lazyContextMap.getValue();
    }

    @Override
    public void emit() {
        Function2 function;
        Function0 message = this.message;
        // A record with no message is rejected instead of logging an empty line.
        if (message == null) {
            throw new IllegalArgumentException("no message provided to LogRecordBuilder");
        }
        // Each level is bound to one delegate wrapping the same provider; a level outside these
        // five throws NoWhenBranchMatchedException.
        switch (this.level) {
            case Error:
                function = new ErrorLogDelegate(delegate);
                break;
            case Warning:
                function = new WarnLogDelegate(delegate);
                break;
            case Info:
                function = new InfoLogDelegate(delegate);
                break;
            case Debug:
                function = new DebugLogDelegate(delegate);
                break;
            case Trace:
                function = new TraceLogDelegate(delegate);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        if (!getContextMap().isEmpty()) {
            // Snapshot taken before any put so the caller's MDC can be restored exactly.
            Map previous = MDC.getCopyOfContextMap();
            try {
                for (Map.Entry entry : (Set<Map.Entry>) getContextMap().entrySet()) {
                    // MDC holds strings, so values are stored as toString; a key already in the
                    // MDC is overwritten for the length of this call.
                    MDC.put((String) entry.getKey(), entry.getValue().toString());
                }
                function.invoke(cause, message);
            } finally {
                // A null snapshot means the MDC had no map before, so clearing restores that
                // state; being in finally, this also runs when the log call throws.
                if (previous == null) {
                    MDC.clear();
                } else {
                    MDC.setContextMap(previous);
                }
            }
        } else {
            // With no context pairs the MDC is never touched.
            function.invoke(cause, message);
        }
    }

    @Override
    public void setCause(Throwable ex) {
        Intrinsics.checkNotNullParameter(ex, "ex");
        this.cause = ex;
    }
}
