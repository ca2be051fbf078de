/*
 * Singleton whose delegate is a MeasurementFlagsImpl wrapped first by wrapObject and then by
 * wrapSerializable, created once along with INSTANCE. The static helpers go through
 * INSTANCE.zza(), which casts the delegate's result to zzqa. ensureInitialized calls zza and
 * returns true, while the two checks return zzb and zzc.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzqa;

import org.jetbrains.annotations.NotNull;

public final class FeatureFlagsProxy implements zzim {
    @NotNull
    public static final FeatureFlagsProxy INSTANCE = new FeatureFlagsProxy();

    @NotNull
    public final zzim flagsDelegate;

    public FeatureFlagsProxy() {
        zzim inner = MeasurementWrappers.wrapObject(new MeasurementFlagsImpl());
        this.flagsDelegate = MeasurementWrappers.wrapSerializable(inner);
    }

    public static final boolean ensureInitialized() {
        INSTANCE.zza().zza();
        return true;
    }

    public static final boolean isFeatureEnabled() {
        return INSTANCE.zza().zzb();
    }

    public static final boolean isOtherFeatureEnabled() {
        return INSTANCE.zza().zzc();
    }

    @Override
    public final zzqa zza() {
        return (zzqa) this.flagsDelegate.zza();
    }
}
