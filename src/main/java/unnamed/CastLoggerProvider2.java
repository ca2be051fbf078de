/*
 * Exposes one shared sink-callback instance and returns the logger kept in a separate holder
 * class.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;
import com.google.android.gms.internal.cast.zztt;

public abstract class CastLoggerProvider2 {

  public static final zzts callbacks = new CastSinkCallbacks();

  public static zztt getCastLogger() {
    return CastLoggerHolder.instance;
  }
}
