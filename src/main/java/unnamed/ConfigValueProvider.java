/*
 * Exposes two boolean flags through one shared instance. Each static helper calls zza(), which
 * casts whatever the wrapped provider returns to zzqm and then reads zza() or zzb() from it. The
 * provider is built once per instance by wrapping a new MeasurementImpl with wrapObject and then
 * wrapSerializable.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzqm;

public final class ConfigValueProvider implements zzim {

    public static final ConfigValueProvider instance = new ConfigValueProvider();
    public final zzim provider = MeasurementWrappers.wrapSerializable(MeasurementWrappers.wrapObject(new MeasurementImpl()));

    public ConfigValueProvider() {
    }

    @Override
    public final zzqm zza() {
        // A provider result that is not a zzqm fails here with ClassCastException.
        return (zzqm) this.provider.zza();
    }

    public static boolean isFeatureEnabled() {
        return instance.zza().zza();
    }

    public static boolean isOtherFeatureEnabled() {
        return instance.zza().zzb();
    }
}
