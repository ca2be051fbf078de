/*
 * Closes a possibly null AutoCloseable and keeps an earlier failure as the primary error.
 */
package unnamed;

public abstract class CloseUtil {
    public static final void closeWithSuppressed(AutoCloseable autoCloseable, Throwable cause) {
        if (autoCloseable != null) {
            // With no cause, an error from close propagates; otherwise it is added to the cause as
            // suppressed and not rethrown.
            if (cause == null) {
                AutoCloseInvoker.close(autoCloseable);
                return;
            }
            try {
                AutoCloseInvoker.close(autoCloseable);
            } catch (Throwable closeError) {
                ThrowableExtensionsKt.addSuppressedException(cause, closeError);
            }
        }
    }
}
