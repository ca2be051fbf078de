/*
 * Holds one shared factory, created when the class loads, and a getter for the provider singleton.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;
import com.google.android.gms.internal.cast.zztt;

public abstract class CastFactoryHolder {
    public static final zzts factory = new CastFactoryImpl();

    public static zztt getProvider() {
        return CastProviderImpl.INSTANCE;
    }
}
