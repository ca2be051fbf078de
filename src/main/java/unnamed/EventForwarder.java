/*
 * Passes each onEvent call unchanged to the wrapped delegate's a method and reports the identity
 * hash of that delegate, so two forwarders around the same delegate give the same hash.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzhf;

public final class EventForwarder extends EventListenerStub {
    public final zzhf delegate;

    public EventForwarder(zzhf delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        this.delegate.a(str, str2, bundle, j);
    }

    @Override
    public final int identityHash() {
        return System.identityHashCode(this.delegate);
    }
}
