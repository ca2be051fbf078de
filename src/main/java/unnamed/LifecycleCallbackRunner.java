/*
 * Replays lifecycle callbacks on a LifecycleCallback in a fixed order, gated by the value of
 * zzd.j(owner). When that value is positive it calls f with a saved bundle, and it then calls j,
 * h, k and g for values of at least 2, 3, 4 and 5. For example, a value of 3 runs f, j and h, in
 * that order.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzd;

public final class LifecycleCallbackRunner implements Runnable {
    public final zzd owner;
    public final LifecycleCallback callback;
    public final String key;

    public LifecycleCallbackRunner(zzd owner, LifecycleCallback lifecycleCallback, String key) {
        this.owner = owner;
        this.callback = lifecycleCallback;
        this.key = key;
    }

    @Override
    public final void run() {
        // The value is read again before each step rather than cached.
        if (zzd.j(this.owner) > 0) {
            LifecycleCallback lifecycleCallback = this.callback;
            // The bundle is null when zzd.k(owner) returns null; otherwise it is the entry stored
            // under this runner's key.
            Bundle bundle = zzd.k(this.owner) != null ? zzd.k(this.owner).getBundle(this.key) : null;
            lifecycleCallback.f(bundle);
        }
        if (zzd.j(this.owner) >= 2) {
            this.callback.j();
        }
        if (zzd.j(this.owner) >= 3) {
            this.callback.h();
        }
        if (zzd.j(this.owner) >= 4) {
            this.callback.k();
        }
        if (zzd.j(this.owner) >= 5) {
            this.callback.g();
        }
    }
}
