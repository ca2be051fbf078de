/*
 * Gives shared access to one zzqj-typed flag value. The constructor wraps a new
 * AttributionServiceFlag with wrapObject and then wrapSerializable. zza reads through that
 * delegate, and isEnabled goes through the singleton.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzqj;

public final class AttributionServiceFlagSupplier implements zzim {
    public static final AttributionServiceFlagSupplier INSTANCE = new AttributionServiceFlagSupplier();

    public final zzim delegate;

    public AttributionServiceFlagSupplier() {
        zzim wrapObject = MeasurementWrappers.wrapObject(new AttributionServiceFlag());
        this.delegate = MeasurementWrappers.wrapSerializable(wrapObject);
    }

    /**
     * Asks the singleton's delegate for its zzqj and returns that object's own boolean zza()
     * result.
     */
    public static boolean isEnabled() {
        return INSTANCE.zza().zza();
    }

    @Override
    public final zzqj zza() {
        return (zzqj) this.delegate.zza();
    }
}
