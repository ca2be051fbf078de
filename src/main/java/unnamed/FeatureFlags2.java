/*
 * Exposes a singleton zzim whose provider is DeeplinkFlags wrapped first by
 * MeasurementWrappers.wrapObject and then by wrapSerializable. isFlagEnabled reads the flag
 * through INSTANCE.zza().zza().
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzrn;

public final class FeatureFlags2 implements zzim {
    public static final FeatureFlags2 INSTANCE = new FeatureFlags2();

    public final zzim provider;

    public FeatureFlags2() {
        zzim supplier = MeasurementWrappers.wrapObject(new DeeplinkFlags());
        this.provider = MeasurementWrappers.wrapSerializable(supplier);
    }

    public static boolean isFlagEnabled() {
        return INSTANCE.zza().zza();
    }

    @Override
    public final zzrn zza() {
        // The result from the wrapped provider is cast to zzrn, so a provider that yields any
        // other type throws ClassCastException.
        return (zzrn) this.provider.zza();
    }
}
