/*
 * Cancellation handler for a pending pre-draw wait. When the coroutine is cancelled, it removes
 * the lifecycle observer and the pre-draw listener that were registered for that wait, so neither
 * outlives it.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CancelListener implements Function1 {
    public final LifecycleOwner owner;
    public final LifecycleEventObserver observer;
    public final ViewTreeObserver viewTreeObserver;
    public final PreDrawListener preDrawListener;

    public CancelListener(LifecycleOwner lifecycleOwner, LifecycleEventObserver lifecycleEventObserver, ViewTreeObserver viewTreeObserver, PreDrawListener preDrawListener) {
        this.owner = lifecycleOwner;
        this.observer = lifecycleEventObserver;
        this.viewTreeObserver = viewTreeObserver;
        this.preDrawListener = preDrawListener;
    }

    /**
     * The cause is ignored, so every cancellation cleans up the same way. The isAlive check is
     * needed because removing a listener from a dead ViewTreeObserver throws
     * IllegalStateException.
     */
    public final void onCancel(Throwable th) {
        this.owner.getLifecycle().removeObserver(this.observer);
        if (this.viewTreeObserver.isAlive()) {
            this.viewTreeObserver.removeOnPreDrawListener(this.preDrawListener);
        }
    }

    /**
     * Function1 entry point passed to invokeOnCancellation: it casts the argument to Throwable and
     * returns Unit.
     */
    @Override
    public Object invoke(Object obj) {
        onCancel((Throwable) obj);
        return Unit.INSTANCE;
    }
}
