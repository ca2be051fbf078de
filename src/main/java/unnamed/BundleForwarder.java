/*
 * Implements SessionProxyStub's callbacks by passing each incoming Bundle, the boolean flag and
 * the long query straight to a MeasurementSink, without checks or changes. zzc exposes the sink
 * itself, wrapped as an IObjectWrapper. The BinderConfig argument is accepted but not stored.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class BundleForwarder extends SessionProxyStub {
    public final MeasurementSink delegate;

    public BundleForwarder(MeasurementSink sink, BinderConfig config) {
        this.delegate = sink;
    }

    /**
     * The pairing is not by name: d0 goes to m, n0 to j, o to l, r to k and t to i.
     */
    @Override
    public final void d0(Bundle bundle) {
        this.delegate.m(bundle);
    }

    @Override
    public final void n0(Bundle bundle) {
        this.delegate.j(bundle);
    }

    @Override
    public final void o(Bundle bundle) {
        this.delegate.l(bundle);
    }

    @Override
    public final void r(Bundle bundle) {
        this.delegate.k(bundle);
    }

    @Override
    public final void t(Bundle bundle) {
        this.delegate.i(bundle);
    }

    @Override
    public final void z(boolean z) {
        this.delegate.a(z);
    }

    @Override
    public final long zzb() {
        return this.delegate.b();
    }

    @Override
    public final IObjectWrapper zzc() {
        return ObjectWrapper.wrap(this.delegate);
    }
}
