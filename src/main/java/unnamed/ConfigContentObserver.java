/*
 * Content observer whose change callback makes one static call on i0, whatever the selfChange
 * flag.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ConfigContentObserver extends ContentObserver {
    public ConfigContentObserver(com.google.android.gms.internal.measurement.h0 source, Handler handler) {
        // With a null Handler, ContentObserver delivers onChange on the thread that dispatches the
        // notification.
        super(null);
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        com.google.android.gms.internal.measurement.i0.c();
    }
}
