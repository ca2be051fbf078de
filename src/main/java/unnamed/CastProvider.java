/*
 * Holds a static zzts provider, set to a CastProviderImpl at class load, and returns
 * CastTypesFactory.INSTANCE as the zztt.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;
import com.google.android.gms.internal.cast.zztt;

public abstract class CastProvider {
    public static final zzts provider;

    static {
        provider = new CastProviderImpl();
    }

    public static zztt getProvider() {
        return CastTypesFactory.INSTANCE;
    }
}
