/*
 * Adapts a zzhg event callback to a zzci listener. Each onEvent call is passed on to listener.x
 * with its origin, name, params and timestamp. A RemoteException from the listener is caught and
 * logged through service.a_4 when that field is non-null, so that exception never escapes onEvent.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzci;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.q2;
import com.google.android.gms.measurement.internal.zzhg;

public final class ForwardingEventListener implements zzhg {
    public final zzci listener;
    public final AppMeasurementDynamiteService service;

    public ForwardingEventListener(AppMeasurementDynamiteService appMeasurementDynamiteService, zzci listener) {
        super();
        this.service = appMeasurementDynamiteService;
        this.listener = listener;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        try {
            // Declares the checked exception for the catch below
            if (false) {
                throw (RemoteException) null;
            }
            this.listener.x(origin, name, params, timestamp);
        } catch (RemoteException e) {
            // When the field is null, the exception is dropped without any log entry.
            q2 measurement = this.service.a_4;
            if (measurement != null) {
                measurement.d().w().b("Event listener threw exception", e);
            }
        }
    }
}
