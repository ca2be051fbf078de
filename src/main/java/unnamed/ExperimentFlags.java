package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzoz;

/**
 * Process-wide singleton whose flag reads all go through a zzoz obtained from a delegate. The
 * delegate wraps an ExperimentFlagSource, first with wrapObject and then with wrapSerializable.
 * Each static accessor fetches that zzoz through zza() and returns one of its flags.
 */
public final class ExperimentFlags implements zzim {
    public static final ExperimentFlags INSTANCE = new ExperimentFlags();

    public final zzim delegate;

    public ExperimentFlags() {
        zzim lazy = MeasurementWrappers.wrapObject(
            new ExperimentFlagSource()
        );
        this.delegate = MeasurementWrappers.wrapSerializable(lazy);
    }

    /**
     * Calls zza() on the zzoz, drops that result and always returns true.
     */
    public static boolean initialize() {
        INSTANCE.zza().zza();
        return true;
    }

    public static boolean isEnabled() {
        return INSTANCE.zza().zzb();
    }

    public static boolean isRollout() {
        return INSTANCE.zza().zzc();
    }

    public static boolean isTracing() {
        return INSTANCE.zza().e();
    }

    @Override
    public final zzoz zza() {
        // The delegate's value is cast to zzoz, so a delegate yielding another type throws
        // ClassCastException here.
        return (zzoz) this.delegate.zza();
    }
}
