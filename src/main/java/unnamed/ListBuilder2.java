/*
 * Wraps an object created by m.F() in the constructor and held in the inherited field b, behind
 * builder-style accessors. Read methods cast b and query it. clearItems and setItemAt first call
 * the inherited m(), then pass b to a static method on m and return this, so calls can be chained.
 * getValues and getLabels return read-only views.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmj;



import java.util.List;
import java.util.Collections;

public final class ListBuilder2 extends com.google.android.gms.internal.measurement.p0 implements zzmj {
    public ListBuilder2(ListBuilderConfig listBuilderConfig) {
        super(com.google.android.gms.internal.measurement.m.F());
    }

    public final int getItemCount() {
        return ((com.google.android.gms.internal.measurement.m) this.b).B();
    }

    public final com.google.android.gms.internal.measurement.l getItemAt(int n) {
        return ((com.google.android.gms.internal.measurement.m) super.b).D(n);
    }

    public final ListBuilder2 clearItems() {
        m();
        com.google.android.gms.internal.measurement.m.S((com.google.android.gms.internal.measurement.m) this.b);
        return this;
    }

    public final ListBuilder2 setItemAt(int N, ItemBuilderAlt itemBuilderAlt) {
        m();
        // The item builder's k() result is stored at index N.
        com.google.android.gms.internal.measurement.m.R((com.google.android.gms.internal.measurement.m) this.b, N, (com.google.android.gms.internal.measurement.l) itemBuilderAlt.k());
        return this;
    }

    public final String getKey() {
        return ((com.google.android.gms.internal.measurement.m) this.b).K();
    }

    public final List getValues() {
        // This is a read-only view of the list that N() returns, not a copy.
        return Collections.unmodifiableList(((com.google.android.gms.internal.measurement.m) this.b).N());
    }

    public final List getLabels() {
        return Collections.unmodifiableList(((com.google.android.gms.internal.measurement.m) this.b).O());
    }
}
