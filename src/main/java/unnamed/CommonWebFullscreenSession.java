/*
 * Immutable record of one fullscreen session on a ComponentActivity. It holds the activity, the
 * orientation requested before the session, and the back-press callback and lifecycle observer
 * tied to the session. The class only stores and exposes these four values; it never registers,
 * removes or applies any of them itself. Equality, hash and string form cover all four.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class CommonWebFullscreenSession {

    /**
     * Strong reference: as long as a session object is reachable, so is this activity.
     */
    public final ComponentActivity activity;

    /**
     * Stored exactly as given, with no range check; equals compares it with != and hashCode adds
     * it directly.
     */
    public final int previousRequestedOrientation;

    public final OnBackPressedCallback backPressedCallback;

    public final DefaultLifecycleObserver lifecycleObserver;

    public CommonWebFullscreenSession(ComponentActivity activity, int previousRequestedOrientation, OnBackPressedCallback backPressedCallback, DefaultLifecycleObserver lifecycleObserver) {
        // Only the three object parameters are checked, because the orientation is a primitive and
        // cannot be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backPressedCallback, "backPressedCallback");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lifecycleObserver, "lifecycleObserver");
        this.activity = activity;
        this.previousRequestedOrientation = previousRequestedOrientation;
        this.backPressedCallback = backPressedCallback;
        this.lifecycleObserver = lifecycleObserver;
    }

    public final ComponentActivity getActivity() {
        return this.activity;
    }

    public final OnBackPressedCallback getBackPressedCallback() {
        return this.backPressedCallback;
    }

    public final DefaultLifecycleObserver getLifecycleObserver() {
        return this.lifecycleObserver;
    }

    public final int getPreviousRequestedOrientation() {
        return this.previousRequestedOrientation;
    }

    /**
     * Fields are compared in the order activity, orientation, callback, observer, and the first
     * difference returns false. The object fields use areEqual, so their equality follows each
     * object's own equals.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CommonWebFullscreenSession)) {
            return false;
        }
        CommonWebFullscreenSession commonWebFullscreenSession = (CommonWebFullscreenSession) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.activity, commonWebFullscreenSession.activity)) {
            return false;
        }
        if (this.previousRequestedOrientation != commonWebFullscreenSession.previousRequestedOrientation) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.backPressedCallback, commonWebFullscreenSession.backPressedCallback) && kotlin.jvm.internal.Intrinsics.areEqual(this.lifecycleObserver, commonWebFullscreenSession.lifecycleObserver);
    }

    public int hashCode() {
        // Combines the four values with multiplier 31 in the same order as equals; hashes 1, 2, 3
        // and 4 give ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.activity.hashCode() * 31) + this.previousRequestedOrientation) * 31) + this.backPressedCallback.hashCode()) * 31) + this.lifecycleObserver.hashCode();
    }

    @Override
    public String toString() {
        return "CommonWebFullscreenSession(activity=" + this.activity + ", previousRequestedOrientation=" + this.previousRequestedOrientation + ", backPressedCallback=" + this.backPressedCallback + ", lifecycleObserver=" + this.lifecycleObserver + ")";
    }
}
