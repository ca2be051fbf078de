/*
 * Builder over an object created by e.D() and kept in the inherited field b, exposing two indexed
 * collections: entries of type f and items of type i. Counts and indexed reads cast b and query
 * it. Each setter first calls the inherited m(), stores the passed builder's k() result at index N
 * through a static method on e, and returns this.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmj;

public final class PairListBuilder extends com.google.android.gms.internal.measurement.p0 implements zzmj {
    public PairListBuilder(MeasurementServiceConfig measurementServiceConfig) {
        super(com.google.android.gms.internal.measurement.e.D());
    }

    public final int getEntryCount() {
        return ((com.google.android.gms.internal.measurement.e) this.b).B();
    }

    public final int getItemCount() {
        return ((com.google.android.gms.internal.measurement.e) this.b).C();
    }

    public final PairListBuilder setEntryAt(int N, EntryBuilder entryBuilder) {
        m();
        com.google.android.gms.internal.measurement.e.J((com.google.android.gms.internal.measurement.e) this.b, N, (com.google.android.gms.internal.measurement.f) entryBuilder.k());
        return this;
    }

    public final PairListBuilder setItemAt(int N, WifiInfoBuilder wifiInfoBuilder) {
        m();
        com.google.android.gms.internal.measurement.e.I((com.google.android.gms.internal.measurement.e) this.b, N, (com.google.android.gms.internal.measurement.i) wifiInfoBuilder.k());
        return this;
    }

    public final com.google.android.gms.internal.measurement.f getEntryAt(int n) {
        return ((com.google.android.gms.internal.measurement.e) super.b).E(n);
    }

    public final com.google.android.gms.internal.measurement.i getItemAt(int n) {
        return ((com.google.android.gms.internal.measurement.e) super.b).F(n);
    }
}
