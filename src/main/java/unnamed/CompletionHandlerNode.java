/*
 * Job handle that wraps a callback and calls it with the cancellation cause from onCancelled.
 * isCancelable always returns false.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CompletionHandlerNode extends JobDisposableHandle {

    public final Function1 handler;

    public CompletionHandlerNode(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void onCancelled(Throwable cause) {
        this.handler.invoke(cause);
    }
}
