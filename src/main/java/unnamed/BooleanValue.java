/*
 * Wraps a single boolean so it can be read through the zzap value interface as a boolean, a double
 * or a string. Null input becomes false, and e returns a new wrapper holding the same value.
 * Equality and hash follow the wrapped value alone. toString is the only method callable by name.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.Iterator;
import java.util.List;

public final class BooleanValue implements zzap {
    public final boolean value;

    public BooleanValue(Boolean bool) {
        this.value = bool == null ? false : bool.booleanValue();
    }

    @Override // com.google.android.gms.internal.measurement.zzap
    public final Boolean d() {
        return Boolean.valueOf(this.value);
    }

    @Override // com.google.android.gms.internal.measurement.zzap
    public final zzap e() {
        return new BooleanValue(Boolean.valueOf(this.value));
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooleanValue)) {
            return false;
        }
        return this.value == ((BooleanValue) obj).value;
    }

    @Override // com.google.android.gms.internal.measurement.zzap
    public final Iterator g() {
        return null;
    }

    @Override // com.google.android.gms.internal.measurement.zzap
    public final zzap h(String str, EvaluationScope scope, List list) {
        // Only the name toString is recognised; any other name, such as valueOf, throws
        // IllegalArgumentException with a message like "true.valueOf is not a function". The scope
        // and argument list are ignored.
        if ("toString".equals(str)) {
            return new StringValue(Boolean.toString(this.value));
        }
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", Boolean.toString(this.value), str));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.valueOf(this.value).hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return String.valueOf(this.value);
    }

    @Override // com.google.android.gms.internal.measurement.zzap
    public final Double zzh() {
        // true maps to 1.0 and false to 0.0; the inverted test reads as value ? 1.0 : 0.0.
        return Double.valueOf(true != this.value ? 0.0d : 1.0d);
    }

    @Override // com.google.android.gms.internal.measurement.zzap
    public final String zzi() {
        return Boolean.toString(this.value);
    }
}
