/*
 * Cast listener with no behavior; the host passed to the constructor is not kept.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzdz;

public final class EmptyCastListener implements zzdz {
    public EmptyCastListener(CastListenerHost host) {
    }
}
