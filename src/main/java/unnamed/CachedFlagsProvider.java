/*
 * Singleton zzim that builds one FlagsProviderImpl, wraps it twice through MeasurementWrappers,
 * and serves zzpx flags from the wrapped supplier; isEnabled reads them through the shared
 * instance.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzpx;

public final class CachedFlagsProvider implements zzim {
   public static final CachedFlagsProvider instance = new CachedFlagsProvider();
   public final zzim flagsSupplier;

   public CachedFlagsProvider() {
      FlagsProviderImpl provider = new FlagsProviderImpl();
      zzim wrapped = MeasurementWrappers.wrapObject(provider);
      this.flagsSupplier = MeasurementWrappers.wrapSerializable(wrapped);
   }

   public static final boolean isEnabled() {
      zzpx flags = instance.zza();
      return flags.zza();
   }

   @Override
   public final zzpx zza() {
      // The cast is unchecked, so the wrapped supplier must yield a zzpx.
      Object instance = this.flagsSupplier.zza();
      return (zzpx)instance;
   }
}
