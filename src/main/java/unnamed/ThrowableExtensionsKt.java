/*
 * Throwable helpers that add and list suppressed exceptions through ThrowableStrategy.INSTANCE and
 * render a full stack trace as a String.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableExtensionsKt {
    public static void addSuppressedException(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // A throwable is never added as its own suppressed exception; that call is skipped.
        if (throwable != exception) {
            ThrowableStrategy.INSTANCE.addSuppressed(throwable, exception);
        }
    }

    public static List<Throwable> getSuppressedExceptions(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        return ThrowableStrategy.INSTANCE.getSuppressed(throwable);
    }

    public static String stackTraceToString(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        Throwable current = throwable;
        // printStackTrace writes the trace, with its causes and suppressed exceptions, into the
        // StringWriter. Flushing before toString makes sure all of it is in the buffer.
        current.printStackTrace(printWriter);
        printWriter.flush();
        String stringWriter2 = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(stringWriter2, "toString(...)");
        return stringWriter2;
    }
}
