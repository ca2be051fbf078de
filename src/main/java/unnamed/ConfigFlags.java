/*
 * A zzim whose delegate is built once in the constructor: a new DefaultFlagsProvider is passed
 * through wrapObject and then wrapSerializable. The static helpers reach it through INSTANCE, via
 * zza's cast to zzpi.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzpi;

public final class ConfigFlags implements zzim {
   public static final ConfigFlags INSTANCE = new ConfigFlags();
   public final zzim delegate;

   public ConfigFlags() {
      zzim provider = MeasurementWrappers.wrapObject(new DefaultFlagsProvider());
      this.delegate = MeasurementWrappers.wrapSerializable(provider);
   }

   public static boolean initialize() {
      // Calls zza on the zzpi and returns true whatever that call gives.
      INSTANCE.zza().zza();
      return true;
   }

   public static boolean isEnabled() {
      return INSTANCE.zza().zzb();
   }

   @Override
   public final zzpi zza() {
      return (zzpi)this.delegate.zza();
   }
}
