/*
 * Suspends a coroutine until a bottom navigation view is hidden or moved below its own height,
 * checking before each draw. awaitLaidOut wires three pieces to one ViewTreeObserver, listener and
 * continuation. PreDrawListener resumes the wait once the condition holds, and DestroyObserver
 * resumes it when the lifecycle owner is destroyed. CancelListener removes the observer and the
 * listener if the caller is cancelled.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class NavBarDrawWaiter {
    public static final NavBarDrawWaiter INSTANCE = new NavBarDrawWaiter();

    // Suspends until the view is hidden or translated below its own height, or the owner is destroyed.
    public final Object awaitLaidOut(LifecycleOwner lifecycleOwner, Function0 function0, Continuation continuation) {
        BottomNavigationView bottomNavigationView = (BottomNavigationView) function0.invoke();
        // A null view, or one already hidden or offscreen, returns Unit at once without
        // suspending.
        if (isHiddenOrOffscreen(bottomNavigationView)) {
            return Unit.INSTANCE;
        }
        if (bottomNavigationView == null) {
            return Unit.INSTANCE;
        }
        // Wraps the intercepted caller continuation so a view callback can resume it.
        // initCancellability must run before getResult so that cancelling the caller's job reaches
        // the handler given to invokeOnCancellation.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        ViewTreeObserver viewTreeObserver = bottomNavigationView.getViewTreeObserver();
        PreDrawListener preDrawListener = new PreDrawListener(viewTreeObserver, cancellable, bottomNavigationView);
        // A dead observer cannot take listeners, so the wait ends at once instead of suspending
        // with nothing to resume it.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnPreDrawListener(preDrawListener);
            DestroyObserver destroyObserver = new DestroyObserver(viewTreeObserver, preDrawListener, cancellable);
            lifecycleOwner.getLifecycle().addObserver(destroyObserver);
            cancellable.invokeOnCancellation(new CancelListener(lifecycleOwner, destroyObserver, viewTreeObserver, preDrawListener));
        } else {
            cancellable.resumeWith(Unit.INSTANCE);
        }
        // While still waiting, getResult gives COROUTINE_SUSPENDED, which is returned to the
        // caller. If the continuation was already resumed, as in the dead-observer branch, Unit is
        // returned.
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Offscreen means translationY is at least the height. With a height of 56, a translationY of
     * 56 counts; 55.9 does not. Any visibility other than VISIBLE also counts.
     */
    public final boolean isHiddenOrOffscreen(BottomNavigationView bottomNavigationView) {
        // Treating null as hidden lets callers stop waiting when there is no view.
        if (bottomNavigationView == null) {
            return true;
        }
        if (bottomNavigationView.getVisibility() != View.VISIBLE) {
            return true;
        }
        return bottomNavigationView.getTranslationY() >= ((float) bottomNavigationView.getHeight());
    }
}
