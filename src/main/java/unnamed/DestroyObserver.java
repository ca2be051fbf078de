/*
 * Lifecycle observer that ends a pending pre-draw wait when its owner is destroyed. It unregisters
 * the pre-draw listener and resumes the continuation with Unit, so the suspended caller carries on
 * instead of waiting for a draw that never comes.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.Result;

public final class DestroyObserver implements LifecycleEventObserver {
    public final ViewTreeObserver viewTreeObserver;
    public final PreDrawListener preDrawListener;
    public final CancellableContinuation cancellable;

    public DestroyObserver(ViewTreeObserver viewTreeObserver, PreDrawListener preDrawListener, CancellableContinuation cancellableContinuation) {
        this.viewTreeObserver = viewTreeObserver;
        this.preDrawListener = preDrawListener;
        this.cancellable = cancellableContinuation;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "<unused var>");
        Intrinsics.checkNotNullParameter(event, "event");
        // Every event other than ON_DESTROY is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removing a listener from a dead observer throws IllegalStateException, so removal
            // happens only while the observer is alive.
            if (this.viewTreeObserver.isAlive()) {
                this.viewTreeObserver.removeOnPreDrawListener(this.preDrawListener);
            }
            // Skips resuming when the listener or a cancellation has already completed the
            // continuation, so the continuation is never resumed twice.
            if (this.cancellable.isActive()) {
                Continuation continuation = this.cancellable;
                Result.Companion companion = Result.Companion;
                continuation.resumeWith(Unit.INSTANCE);
            }
        }
    }
}
