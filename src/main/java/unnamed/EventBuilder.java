/*
 * Chainable builder: the constructor hands t.B() to the superclass, and each setter calls m()
 * before passing the object held in b, cast to t, with its timestamp or name to t.D or t.C, then
 * returns this.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmj;

public final class EventBuilder extends com.google.android.gms.internal.measurement.p0 implements zzmj {
    public EventBuilder(BuilderToken marker) {
        super(com.google.android.gms.internal.measurement.t.B());
    }

    public final EventBuilder setTimestamp(long timestamp) {
        m();
        com.google.android.gms.internal.measurement.t.D((com.google.android.gms.internal.measurement.t) this.b, timestamp);
        return this;
    }

    public final EventBuilder setName(String name) {
        m();
        com.google.android.gms.internal.measurement.t.C((com.google.android.gms.internal.measurement.t) this.b, name);
        return this;
    }
}
