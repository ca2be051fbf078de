/*
 * Adapts a zzhg listener to EventListenerStub and passes each event straight through unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzhg;

public final class AppMeasurementEventForwarder extends EventListenerStub {

    public final zzhg listener;

    public AppMeasurementEventForwarder(zzhg listener) {
        this.listener = listener;
    }

    @Override
    public final int getListenerId() {
        return System.identityHashCode(this.listener);
    }

    @Override
    public final void onEvent(String origin, String name, Bundle bundle, long timestamp) {
        this.listener.onEvent(origin, name, bundle, timestamp);
    }
}
