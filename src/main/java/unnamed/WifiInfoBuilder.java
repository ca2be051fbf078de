/*
 * Builder that wraps the message returned by i.D() and lets callers set a security capability
 * string on it, returning itself so calls can be chained.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmj;

public final class WifiInfoBuilder
        extends com.google.android.gms.internal.measurement.p0 implements zzmj {

    public WifiInfoBuilder(BuilderAccess access) {
        super(com.google.android.gms.internal.measurement.i.D());
    }

    public final WifiInfoBuilder setSecurityCapability(String value) {
        // m() runs before each change to the wrapped message b.
        m();
        com.google.android.gms.internal.measurement.i.F((com.google.android.gms.internal.measurement.i) b, value);
        return this;
    }
}
