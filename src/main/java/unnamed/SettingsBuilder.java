/*
 * Builder that starts from q.x(). setFirstValue and setSecondValue each call i() first, then pass
 * b_4, cast to q, with the count to q.y or q.z respectively, and return this so calls can be
 * chained.
 */
package unnamed;

import com.google.android.gms.internal.cast.q;
import com.google.android.gms.internal.cast.zzuy;

public final class SettingsBuilder extends com.google.android.gms.internal.cast.w1 implements zzuy {

    public SettingsBuilder(CastConfig config) {
        super(q.x());
    }

    public final SettingsBuilder setFirstValue(int count) {
        i();
        // A b_4 value that is not a q fails here with ClassCastException.
        q.y((q) this.b_4, count);
        return this;
    }

    public final SettingsBuilder setSecondValue(int count) {
        i();
        q.z((q) this.b_4, count);
        return this;
    }
}
