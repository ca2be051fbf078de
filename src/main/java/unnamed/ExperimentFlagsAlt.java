package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzrk;

/**
 * Process-wide singleton reading flags from a zzrk supplied by a delegate. The delegate wraps an
 * ExperimentFlagsProvider with wrapObject and then wrapSerializable, and each static accessor
 * fetches the zzrk through zza().
 */
public final class ExperimentFlagsAlt implements zzim {
    public static final ExperimentFlagsAlt INSTANCE = new ExperimentFlagsAlt();
    public final zzim delegate;

    public ExperimentFlagsAlt() {
        zzim wrapped = MeasurementWrappers.wrapObject(
            new ExperimentFlagsProvider()
        );
        this.delegate = MeasurementWrappers.wrapSerializable(wrapped);
    }

    /**
     * Calls zza() on the zzrk, drops that result and always returns true.
     */
    public static boolean initialize() {
        INSTANCE.zza().zza();
        return true;
    }

    public static boolean isEnabled() {
        return INSTANCE.zza().zzb();
    }

    @Override
    public final zzrk zza() {
        // The cast means a delegate yielding anything but a zzrk fails with ClassCastException.
        return (zzrk) this.delegate.zza();
    }
}
