/*
 * Process-wide singleton that builds a DefaultFlagSource, wraps it twice through
 * MeasurementWrappers, and serves zza() from the wrapped result, cast to zzqg.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzqg;

public final class FlagProvider implements zzim {
   public final zzim delegate;
   public static final FlagProvider instance = new FlagProvider();

   public FlagProvider() {
      zzim source = MeasurementWrappers.wrapObject(new DefaultFlagSource());
      this.delegate = MeasurementWrappers.wrapSerializable(source);
   }

   /**
    * Calls zza() on the shared instance and then zza() on the returned zzqg; the cast in zza
    * throws ClassCastException if the delegate yields another type.
    */
   public static boolean isFlagEnabled() {
      return instance.zza().zza();
   }

   @Override
   public final zzqg zza() {
      return (zzqg) this.delegate.zza();
   }
}
