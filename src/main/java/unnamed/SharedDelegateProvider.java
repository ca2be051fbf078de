/*
 * Process-wide zzim singleton whose delegate is built by wrapping a SupplierFactory with
 * wrapObject and then wrapSerializable. zza forwards to that delegate and casts the result to
 * zzrh, and isEnabled returns zza() called on that result.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzrh;

public final class SharedDelegateProvider implements zzim {
    public static final SharedDelegateProvider instance = new SharedDelegateProvider();
    public final zzim delegate;

    public SharedDelegateProvider() {
        zzim supplier = MeasurementWrappers.wrapObject(new SupplierFactory());
        this.delegate = MeasurementWrappers.wrapSerializable(supplier);
    }

    public static boolean isEnabled() {
        return instance.zza().zza();
    }

    @Override
    public final zzrh zza() {
        return (zzrh) this.delegate.zza();
    }
}
