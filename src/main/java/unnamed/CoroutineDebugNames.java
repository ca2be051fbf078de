/*
 * Sets up, at class load, a fixed stack-trace element and two class names. Each name is a class's
 * canonical name, with a hard-coded string used if that lookup throws. unwrap returns its argument
 * untouched.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Result;

public abstract class CoroutineDebugNames {
    public static final StackTraceElement artificialFrame = new ArtificialStackFrame().getStackTraceElement();
    public static final String baseContinuationImplName;
    public static final String stackTraceRecoveryName;
    static {
        Object valueOrDefault;
        // The lookup result or its failure is held in one Object, and the ternary below keeps the
        // name only when no failure exception is present.
        try {
            Result.Companion companion = Result.Companion;
            valueOrDefault = BaseContinuationImpl.class.getCanonicalName();
        } catch (Throwable throwable) {
            Result.Companion companion2 = Result.Companion;
            valueOrDefault = ResultKt.createFailure(throwable);
        }
        baseContinuationImplName = (String) ((valueOrDefault instanceof Result.Failure ? ((Result.Failure) valueOrDefault).exception : null) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : valueOrDefault);
        try {
            // This name is this class's own canonical name, so without an error it is
            // unnamed.CoroutineDebugNames.
            valueOrDefault = CoroutineDebugNames.class.getCanonicalName();
        } catch (Throwable throwable2) {
            Result.Companion companion4 = Result.Companion;
            valueOrDefault = ResultKt.createFailure(throwable2);
        }
        stackTraceRecoveryName = (String) ((valueOrDefault instanceof Result.Failure ? ((Result.Failure) valueOrDefault).exception : null) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : valueOrDefault);
    }

    public static final Throwable unwrap(Throwable exception) {
        return exception;
    }
}
