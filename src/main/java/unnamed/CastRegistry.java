/*
 * Holds a CastFactoryImpl as defaultFactory, while getDefaultFactory returns the separate
 * CastDefaults.DEFAULT object.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;
import com.google.android.gms.internal.cast.zztt;

public abstract class CastRegistry {
    public static final zzts defaultFactory = new CastFactoryImpl();

    public static zztt getDefaultFactory() {
        return CastDefaults.DEFAULT;
    }
}
