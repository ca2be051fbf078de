/*
 * Holds one shared CastLoggerFactoryImpl as the default factory, and returns the NoOpCastLogger
 * singleton as the default logger.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;
import com.google.android.gms.internal.cast.zztt;

public abstract class CastLoggerProvider {
    public static final zzts defaultFactory = new CastLoggerFactoryImpl();

    public static zztt getDefaultLogger() {
        return NoOpCastLogger.INSTANCE;
    }
}
