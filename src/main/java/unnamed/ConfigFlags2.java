/*
 * A process-wide singleton that gives static boolean accessors over a flag object of type zzqv.
 * The flag source is wrapped by MeasurementWrappers.ofInstance and then memoize, and every
 * accessor goes through zza, which casts the memoized value. prime forces that first read and
 * always returns true.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzqv;

public final class ConfigFlags2 implements zzim {
    public static final ConfigFlags2 INSTANCE = new ConfigFlags2();

    public final zzim delegate;

    public ConfigFlags2() {
        this.delegate = MeasurementWrappers.memoize(MeasurementWrappers.ofInstance(new FlagsSource()));
    }

    public static boolean prime() {
        INSTANCE.zza().zza();
        return true;
    }

    @Override
    public final zzqv zza() {
        return (zzqv) this.delegate.zza();
    }

    public static boolean isAllowed() {
        return INSTANCE.zza().zzb();
    }

    public static boolean isBlocked() {
        return INSTANCE.zza().zzc();
    }

    public static boolean isEnabledOnDevice() {
        return INSTANCE.zza().e();
    }

    public static boolean isEnabledForUser() {
        return INSTANCE.zza().f();
    }
}
