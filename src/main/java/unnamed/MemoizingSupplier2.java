/*
 * Wraps a supplier so its zza result is computed at most once and then served from a field. Until
 * then delegate holds the wrapped supplier; the first thread through the synchronized block calls
 * it, stores value and sets delegate to the UNSET sentinel.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;

public final class MemoizingSupplier2 implements zzim {
    public static final zzim UNSET = UnsetSupplier.INSTANCE;

    /**
     * Volatile, so a thread that reads UNSET on the unlocked path also sees the value written
     * before it.
     */
    public volatile zzim delegate;
    public Object value;

    public MemoizingSupplier2(zzim supplier) {
        // Null check on the supplier.
        supplier.getClass();
        this.delegate = supplier;
    }

    @Override
    public final Object zza() {
        zzim supplier = this.delegate;
        zzim unset = UNSET;
        if (supplier != unset) {
            synchronized (this) {
                // Rechecked under the lock: a thread that lost the race finds UNSET here and
                // returns the cached value.
                if (this.delegate != unset) {
                    Object t = this.delegate.zza();
                    this.value = t;
                    this.delegate = unset;
                    return t;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object obj = this.delegate;
        return "Suppliers.memoize(" + String.valueOf(obj == UNSET ? "<supplier that returned " + this.value + ">" : obj) + ")";
    }
}
