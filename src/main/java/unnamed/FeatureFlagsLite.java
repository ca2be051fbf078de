/*
 * Singleton whose delegate is built once, by wrapping a RemoveAppBackgroundFlags instance first
 * with wrapObject and then with wrapSerializable. The static helpers reach it through
 * INSTANCE.zza(). ensureInitialized calls zza on that result and returns true, and
 * isFeatureEnabled returns its zzb.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzqp;

import org.jetbrains.annotations.NotNull;

public final class FeatureFlagsLite implements zzim {
    @NotNull
    public static final FeatureFlagsLite INSTANCE = new FeatureFlagsLite();

    @NotNull
    public final zzim delegate;

    public FeatureFlagsLite() {
        zzim inner = MeasurementWrappers.wrapObject(new RemoveAppBackgroundFlags());
        this.delegate = MeasurementWrappers.wrapSerializable(inner);
    }

    public static final boolean ensureInitialized() {
        INSTANCE.zza().zza();
        return true;
    }

    public static final boolean isFeatureEnabled() {
        return INSTANCE.zza().zzb();
    }

    @Override
    public final zzqp zza() {
        return (zzqp) this.delegate.zza();
    }
}
