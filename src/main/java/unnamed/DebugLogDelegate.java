/*
 * Bound two-argument function reference that forwards a throwable and a lazy message to debug on
 * the Slf4jTelemetryProvider passed as receiver; MdcLogRecordBuilder picks it for Debug records.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class DebugLogDelegate extends NoReceiverFunctionReference implements Function2 {
    public DebugLogDelegate(Object receiver) {
        super(2, receiver, Slf4jTelemetryProvider.class, "debug", "debug(Ljava/lang/Throwable;Lkotlin/jvm/functions/Function0;)V", 0);
    }

    public final void logDebug(Throwable throwable, Function0 message) {
        // Only the message is checked; a null throwable is passed on as is.
        Intrinsics.checkNotNullParameter(message, "p1");
        ((Slf4jTelemetryProvider) this.receiver).debug(throwable, message);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        logDebug((Throwable) obj, (Function0) obj2);
        return Unit.INSTANCE;
    }
}
