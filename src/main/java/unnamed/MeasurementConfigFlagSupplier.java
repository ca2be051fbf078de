/*
 * Wraps a MeasurementConfigFlag twice, first with wrapObject and then with wrapSerializable, and
 * exposes it through one shared instance. zza reads the current value from that delegate as a
 * zzpu, and isEnabled turns it into a boolean.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzpu;

public final class MeasurementConfigFlagSupplier implements zzim {
    public static final MeasurementConfigFlagSupplier INSTANCE = new MeasurementConfigFlagSupplier();

    public final zzim delegate;

    public MeasurementConfigFlagSupplier() {
        zzim wrapObject = MeasurementWrappers.wrapObject(new MeasurementConfigFlag());
        this.delegate = MeasurementWrappers.wrapSerializable(wrapObject);
    }

    /**
     * Returns the boolean that the zzpu's zza() reports, read through the singleton's delegate.
     */
    public static boolean isEnabled() {
        return INSTANCE.zza().zza();
    }

    @Override
    public final zzpu zza() {
        return (zzpu) this.delegate.zza();
    }
}
