/*
 * Runs a reflective call supplied by subclasses and rethrows failures without wrapping: an
 * InvocationTargetException is replaced by its target exception, and every throwable then escapes
 * unchecked through sneakyThrow.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public abstract class ReflectiveInvoker {
    public abstract Object invokeTarget() throws IllegalAccessException, InvocationTargetException;

    public Object invokeUnwrapped() {
        try {
            try {
                return invokeTarget();
            } catch (InvocationTargetException e) {
                // Swaps the wrapper for the exception raised by the invoked code itself.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
