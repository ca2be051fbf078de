/*
 * Exposes a shared DefaultCastLogFactory as FACTORY and returns the DefaultCastLogger singleton as
 * the default logger.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;
import com.google.android.gms.internal.cast.zztt;

public abstract class CastLoggerFactory {
  public static final zzts FACTORY = new DefaultCastLogFactory();

  public static final zztt getDefaultLogger() {
    return DefaultCastLogger.INSTANCE;
  }
}
