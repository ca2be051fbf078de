/*
 * Pre-draw hook for NavBarDrawWaiter. Before each frame it asks isHiddenOrOffscreen about the
 * watched view and resumes the pending continuation once the answer is true.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ViewTreeObserver viewTreeObserver;
    public final CancellableContinuation cancellable;
    public final BottomNavigationView view;

    public PreDrawListener(ViewTreeObserver viewTreeObserver, CancellableContinuation cancellableContinuation, BottomNavigationView bottomNavigationView) {
        this.viewTreeObserver = viewTreeObserver;
        this.cancellable = cancellableContinuation;
        this.view = bottomNavigationView;
    }

    @Override
    public boolean onPreDraw() {
        // On a dead observer, it resumes without trying to remove itself, because removing a
        // listener from a dead observer throws.
        if (!this.viewTreeObserver.isAlive()) {
            if (this.cancellable.isActive()) {
                this.cancellable.resumeWith(Unit.INSTANCE);
            }
            return true;
        }
        if (NavBarDrawWaiter.INSTANCE.isHiddenOrOffscreen(this.view)) {
            // Unregisters itself so later frames skip the check; isActive keeps a continuation
            // that was already resumed or cancelled from being resumed again.
            this.viewTreeObserver.removeOnPreDrawListener(this);
            if (this.cancellable.isActive()) {
                this.cancellable.resumeWith(Unit.INSTANCE);
            }
        }
        // Returning true lets every frame draw; the listener only watches and never cancels a
        // frame.
        return true;
    }
}
