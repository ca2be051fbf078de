/*
 * Disposes a wrapped handle when a coroutine cancellation handler fires.
 */
package unnamed;

import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.DisposableHandle;

/**
 * A handler that is invoked on cancellation to dispose {@link #disposableHandle}.
 */
public final class DisposeOnCancelHandler implements CancelHandler {
    public final DisposableHandle disposableHandle;

    public DisposeOnCancelHandler(DisposableHandle disposableHandle) {
        this.disposableHandle = disposableHandle;
    }

    @Override
    public void invoke(Throwable cause) {
        // The cause is ignored, so every cancellation, with or without an exception, disposes the
        // handle.
        disposableHandle.dispose();
    }

    @Override
    public String toString() {
        return "DisposeOnCancel[" + disposableHandle + "]";
    }
}
