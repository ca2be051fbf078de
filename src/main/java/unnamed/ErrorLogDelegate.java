/*
 * Bound two-argument function reference that forwards a throwable and a lazy message to error on
 * the Slf4jTelemetryProvider passed as receiver; MdcLogRecordBuilder picks it for Error records.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ErrorLogDelegate extends NoReceiverFunctionReference implements Function2 {
    public ErrorLogDelegate(Object receiver) {
        super(2, receiver, Slf4jTelemetryProvider.class, "error", "error(Ljava/lang/Throwable;Lkotlin/jvm/functions/Function0;)V", 0);
    }

    public final void logError(Throwable throwable, Function0 message) {
        // Only the message is checked; a null throwable is passed on as is.
        Intrinsics.checkNotNullParameter(message, "p1");
        ((Slf4jTelemetryProvider) this.receiver).error(throwable, message);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        logError((Throwable) obj, (Function0) obj2);
        return Unit.INSTANCE;
    }
}
