/*
 * Holds one shared volatile provider, created when the class loads; setFlag and reset have empty
 * bodies.
 */
package unnamed;

import com.google.android.gms.internal.ads_identifier.zzh;

public abstract class AdIdentifierHolder {

    public static volatile zzh provider = new AdIdentifierProviderImpl();

    public static void setFlag(int flags) {
    }

    public static void reset() {
    }
}
